package com.taltevio.canesten.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.canesten.R;
import com.taltevio.canesten.model.Product;

import java.util.List;

/**
 * @class ProductAdapter
 * @abstract Used for drawing product rows
 */
public class ProductAdapter extends ArrayAdapter<Product> {
	private Context context;

	public ProductAdapter(Context context, List<Product> objects) {
		// Resource 0 is never inflated, because getView is overridden and inflates products_item
		// itself.
		super(context, 0, objects);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolderItem viewHolder;
		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			// attachToRoot is false because the list attaches the row itself; parent is passed so
			// the XML layout params apply.
			view = LayoutInflater.from(context).inflate(R.layout.products_item, parent, false);
			// Optimization, not making call to findViewById all the time
			viewHolder = new ViewHolderItem();
			viewHolder.titleView = (TextView) view.findViewById(R.id.product_item_title);
			viewHolder.subtitleView = (TextView) view.findViewById(R.id.product_item_subtitle);
			viewHolder.imageView = (ImageView) view.findViewById(R.id.product_item_image);
			// Set tags
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolderItem) view.getTag();
		}

		// Get the product item from the collection provided as a parameter to
		// constructor
		final Product product = getItem(position);
		// Return the populated view
		if (product != null) {

			// Show it at the beginning
			if (position == 0) {
				setRowVisibility(view, View.VISIBLE);
			} else {
				setRowVisibility(view, View.GONE);
			}

			viewHolder.titleView.setText(product.getTitle());
			viewHolder.subtitleView.setText(product.getSubtitle());
			// Get Resource int from path
			int image_id = context.getResources().getIdentifier(product.getImage(), "drawable", context.getPackageName());
			viewHolder.imageView.setImageResource(image_id);
		}
		return view;
	}

	// Helper method
	private void setRowVisibility(View view, int visibility) {
		TextView terms = ((TextView) view.findViewById(R.id.growth_text));
		terms.setVisibility(visibility);
		TextView site = ((TextView) view.findViewById(R.id.website_text));
		site.setVisibility(visibility);
	}

	// View holder caching the row's child views
	static class ViewHolderItem {
		TextView titleView;
		TextView subtitleView;
		ImageView imageView;
	}
}
