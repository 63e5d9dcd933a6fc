/*
 * Persists one calendar day through ActiveAndroid: the class maps to the CalendarDayModel table
 * and each @Column field to the named column, holding intensity and four day flags. formatedDate
 * has no @Column, so it lives only in memory and is null after loading unless set again.
 */
package com.taltevio.canesten.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "CalendarDayModel")
public class CalendarDayModel extends Model {

	/**
	 * Read by toString as milliseconds since the epoch; the boxed Long may be null until set.
	 */
	@Column(name = "Date")
	private Long date;

	@Column(name = "Intensity")
	private int intensity;

	@Column(name = "IsBreastExam")
	private boolean breastExam;

	@Column(name = "IsFirstDay")
	private boolean firstDay;

	@Column(name = "IsNextMenstrual")
	private boolean nextMenstural;

	@Column(name = "IsFertile")
	private boolean fertile;

	/**
	 * Not annotated, so it is neither saved nor loaded with the row.
	 */
	private Date formatedDate;

	public CalendarDayModel() {
		super();
	}

	@Override
	public String toString() {
		// Requires date to be set, since new Date unboxes it and a null value throws
		// NullPointerException.
		return new Date(this.getDate()) + ",  intensity= " + this.getIntestity() + ",  firstDay = " + firstDay
				+ ",  nextMenstural= " + isNextMenstural() + ", isBreastExam=" + isBreastExam();
	}

	public Long getDate() {
		return this.date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public int getIntestity() {
		return intensity;
	}

	public void setIntestity(int intestity) {
		this.intensity = intestity;
	}

	public boolean isBreastExam() {
		return breastExam;
	}

	public void setBreastExam(boolean breastExam) {
		this.breastExam = breastExam;
	}

	public boolean isFirstDay() {
		return firstDay;
	}

	public void setFirstDay(boolean firstDay) {
		this.firstDay = firstDay;
	}

	public boolean isNextMenstural() {
		return nextMenstural;
	}

	public void setNextMenstural(boolean nextMenstural) {
		this.nextMenstural = nextMenstural;
	}

	public Date getFormatedDate() {
		return formatedDate;
	}

	public void setFormatedDate(Date formatedDate) {
		this.formatedDate = formatedDate;
	}

	public boolean isFertile() {
		return fertile;
	}

	public void setFertile(boolean fertile) {
		this.fertile = fertile;
	}

}
