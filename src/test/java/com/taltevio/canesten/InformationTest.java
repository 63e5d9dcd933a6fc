/*
 * Opens the information screens with Robolectric, checks their texts against fixed strings, and
 * follows each button to the screen it starts. The started helper asserts the class of the next
 * started activity and returns its intent. A test can then build that screen with the same extras
 * and go on through a chain such as test, yes, result and products. Earlier screens stay usable
 * after they start another, which lets one test press buttons on several of them in turn.
 */
package com.taltevio.canesten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent started(Activity activity, Class<?> screen) {
		// If nothing was started, getNextStartedActivity gives null and the test fails on
		// getComponent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void breastExamShowsEachStepWithItsTitleInBold() {
		BreastExamActivity exam = Robolectric.buildActivity(BreastExamActivity.class).setup().get();
		LinearLayout steps = (LinearLayout) exam.findViewById(R.id.boobs_content_linearlayout);
		// Each of the five steps is one child row of this layout.
		assertEquals(5, steps.getChildCount());
		Spanned first = (Spanned) ((TextView) steps.getChildAt(0).findViewById(R.id.boobs_txt)).getText();
		assertTrue(first.toString().startsWith("1. Pred ogledalom"));
		// The span at index 0 must be bold and end exactly where the numbered title ends, so only
		// the title is bold and the step's text is not.
		StyleSpan bold = first.getSpans(0, 1, StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals("1. Pred ogledalom".length(), first.getSpanEnd(bold));

		exam.findViewById(R.id.boobs_calendar_add_reminder_btn).performClick();
		started(exam, RemindersBreastExamActivity.class);
	}

	@Test
	public void infectionsListTheTitlesAndOpenOne() {
		InfectionsActivity infections = Robolectric.buildActivity(InfectionsActivity.class).setup().get();
		ListView list = (ListView) infections.findViewById(R.id.dialog_options_list);
		assertEquals(4, list.getAdapter().getCount());
		// Position 1 is the second of the four titles; clicking it opens the item screen for that
		// infection, with its own title and text.
		assertEquals("Bakterijska vaginoza", list.getAdapter().getItem(1));

		list.performItemClick(null, 1, 1);
		InfectionsItemActivity item = Robolectric.buildActivity(InfectionsItemActivity.class,
				started(infections, InfectionsItemActivity.class)).setup().get();
		assertEquals("Bakterijska vaginoza", text(item, R.id.infection_item_title));
		assertTrue(text(item, R.id.textView_info).startsWith("Porušeno ravnovesje"));
		assertEquals(item.getString(R.string.punch_bottom_line), text(item, R.id.punch_bottom_line));

		// The bottom area of the list screen leads to the products.
		infections.findViewById(R.id.bottomClickContainer).performClick();
		started(infections, ProductsActivity.class);
	}

	@Test
	public void symptomTestLeadsThroughItsScreens() {
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals("Ali imate znake glivične okužbe?", text(test, R.id.testTitle));
		assertTrue(text(test, R.id.testDirections).startsWith("Če je odgovor"));

		// Yes leads through two text screens to the result, whose banner opens the products.
		test.findViewById(R.id.bt_default_yes).performClick();
		TestYesActivity yes = Robolectric.buildActivity(TestYesActivity.class, started(test, TestYesActivity.class))
				.setup().get();
		assertEquals("Verjetno gre za glivično okužbo", text(yes, R.id.white_box_title));
		assertEquals("Opisani znaki so značilni za glivično okužbo.\n\nTakšna okužba je pogosta in ni nevarna.",
				text(yes, R.id.body_text));

		yes.findViewById(R.id.continueButton).performClick();
		TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class,
				started(yes, TestResultActivity.class)).setup().get();
		assertEquals("Kaj lahko storite", text(result, R.id.white_box_title));
		assertTrue(text(result, R.id.body_subtitle).startsWith("Če se znaki v nekaj dneh"));
		result.findViewById(R.id.banner_layout).performClick();
		started(result, ProductsActivity.class);

		// The test screen is still in place, so its No button is checked on the same instance.
		test.findViewById(R.id.bt_default_no).performClick();
		TestNoActivity no = Robolectric.buildActivity(TestNoActivity.class, started(test, TestNoActivity.class))
				.setup().get();
		assertEquals("Verjetno ne gre za glivično okužbo", text(no, R.id.white_box_title));
		no.findViewById(R.id.banner_layout).performClick();
		started(no, ProductsActivity.class);
	}

	@Test
	public void productsListEachProductAndOpenOne() {
		ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).setup().get();
		ListView list = (ListView) products.findViewById(R.id.product_list);
		assertEquals(4, list.getAdapter().getCount());
		// Rows are built straight from the adapter with no convertView, so each one is a fresh
		// view.
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Krema za intimno nego", ((TextView) first.findViewById(R.id.product_item_title)).getText().toString());
		// The first product shows its growth text, and the second hides its website text and shows
		// the tablet picture.
		assertEquals(View.VISIBLE, first.findViewById(R.id.growth_text).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.website_text).getVisibility());
		assertEquals(R.drawable.product_tablet,
				shadowOf(((ImageView) second.findViewById(R.id.product_item_image)).getDrawable()).getCreatedFromResId());

		list.performItemClick(null, 1, 1);
		ProductItemActivity item = Robolectric.buildActivity(ProductItemActivity.class,
				started(products, ProductItemActivity.class)).setup().get();
		assertEquals("Vaginalna tableta", text(item, R.id.product_title));
		assertEquals("Enkratni odmerek", text(item, R.id.product_subtitle));
		assertTrue(text(item, R.id.product_body).startsWith("Vstavite zvečer"));
		assertEquals(R.drawable.product_tablet,
				shadowOf(((ImageView) item.findViewById(R.id.product_image)).getDrawable()).getCreatedFromResId());

		// Back only finishes both screens when they were not opened from the popup.
		item.onBackPressed();
		assertTrue(item.isFinishing());
		products.onBackPressed();
		assertTrue(products.isFinishing());
	}

	@Test
	public void productsOpenedFromThePopupGoBackToTheMainScreen() {
		Intent fromPopup = new Intent().putExtra("fromPopup", true);
		ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class,
				new Intent(fromPopup).setClassName("com.taltevio.canesten", ProductsActivity.class.getName())).setup().get();
		// Opened from the popup, back does not simply finish: the products reopen MainActivity and
		// the detail reopens the products, each passing fromPopup on, which MainActivity reads so
		// that it does not show the popup again.
		products.onBackPressed();
		assertTrue(started(products, MainActivity.class).getBooleanExtra("fromPopup", false));

		Intent item = new Intent(fromPopup).setClassName("com.taltevio.canesten", ProductItemActivity.class.getName())
				.putExtra("title", "x").putExtra("image", "product_gel");
		ProductItemActivity detail = Robolectric.buildActivity(ProductItemActivity.class, item).setup().get();
		detail.onBackPressed();
		assertTrue(started(detail, ProductsActivity.class).getBooleanExtra("fromPopup", false));
	}

	@Test
	public void impressumHidesTheAdultNoticeOnlyInSlovenian() {
		// The default locale is saved here and restored in finally, so later tests do not run in
		// the changed language.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("sl"));
			ImpressumActivity slovenian = Robolectric.buildActivity(ImpressumActivity.class).setup().get();
			// Under Slovenian the adult notice is hidden; under Croatian it is shown.
			assertEquals(View.GONE, slovenian.findViewById(R.id.adult_notice_layout).getVisibility());
			Locale.setDefault(new Locale("hr"));
			ImpressumActivity croatian = Robolectric.buildActivity(ImpressumActivity.class).setup().get();
			assertEquals(View.VISIBLE, croatian.findViewById(R.id.adult_notice_layout).getVisibility());
		} finally {
			Locale.setDefault(before);
		}
	}
}
