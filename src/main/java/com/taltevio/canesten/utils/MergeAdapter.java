package com.taltevio.canesten.utils;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Joins views and adapters into one list, in the order they are added. Positions run across the
 * pieces, and each piece keeps its own view types, so a recycled row never crosses pieces.
 */
public class MergeAdapter extends BaseAdapter {

	private final ArrayList<ListAdapter> pieces = new ArrayList<ListAdapter>();

	private final DataSetObserver pieceObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	/**
	 * Adds a single row; a disabled one cannot be clicked.
	 */
	public void addView(View view, boolean enabled) {
		addAdapter(new ViewPiece(view, enabled));
	}

	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
		adapter.registerDataSetObserver(pieceObserver);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (ListAdapter piece : pieces) {
			count += piece.getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		ListAdapter piece = pieceAt(position);
		return piece.getItem(position - startOf(piece));
	}

	@Override
	public long getItemId(int position) {
		ListAdapter piece = pieceAt(position);
		return piece.getItemId(position - startOf(piece));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListAdapter piece = pieceAt(position);
		return piece.getView(position - startOf(piece), convertView, parent);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		ListAdapter piece = pieceAt(position);
		return piece.isEnabled(position - startOf(piece));
	}

	/**
	 * The pieces' view types side by side; at least one, as a list asks before any piece is added.
	 */
	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (ListAdapter piece : pieces) {
			count += piece.getViewTypeCount();
		}
		return Math.max(count, 1);
	}

	@Override
	public int getItemViewType(int position) {
		ListAdapter owner = pieceAt(position);
		int typeOffset = 0;
		for (ListAdapter piece : pieces) {
			if (piece == owner) {
				int type = piece.getItemViewType(position - startOf(piece));
				return type < 0 ? type : typeOffset + type;
			}
			typeOffset += piece.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	private ListAdapter pieceAt(int position) {
		int start = 0;
		for (ListAdapter piece : pieces) {
			start += piece.getCount();
			if (position < start) {
				return piece;
			}
		}
		throw new IndexOutOfBoundsException("No row at position " + position);
	}

	private int startOf(ListAdapter wanted) {
		int start = 0;
		for (ListAdapter piece : pieces) {
			if (piece == wanted) {
				break;
			}
			start += piece.getCount();
		}
		return start;
	}

	/**
	 * One view as a piece of its own.
	 */
	static class ViewPiece extends BaseAdapter {
		private final View view;
		private final boolean enabled;

		ViewPiece(View view, boolean enabled) {
			this.view = view;
			this.enabled = enabled;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return view;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return enabled;
		}

		@Override
		public boolean isEnabled(int position) {
			return enabled;
		}
	}
}
