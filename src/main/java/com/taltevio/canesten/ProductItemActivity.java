/*
 * Shows the details of a single product, taken from intent extras ("title", "subtitle", "body",
 * "image") that the products list puts in when an item is tapped. The "image" extra is a drawable
 * resource name that is resolved at run time. The title also goes into a custom action bar view,
 * and tapping that view acts as back. Back navigation depends on an optional "fromPopup" extra:
 * when it is set, back returns to the products list instead of simply closing this screen.
 */
package com.taltevio.canesten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.canesten.custom.CanestenActivity;

public class ProductItemActivity extends CanestenActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_item_layout);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		showProductDetails();
	}

	private void showProductDetails() {
		Bundle extras = getIntent().getExtras();
		setupCustomActionBar(extras.getCharSequence("title"));
		
		// The drawable is looked up by its resource name inside this app's package, so the "image"
		// extra must match a drawable file name; getIdentifier returns 0 when no such drawable
		// exists.
		int imageId = getResources().getIdentifier(extras.getString("image"), 
			    "drawable", getPackageName());
		((ImageView) findViewById(R.id.product_image)).setImageResource(imageId);
		((TextView) findViewById(R.id.product_title)).setText(extras.getCharSequence("title"));
		((TextView) findViewById(R.id.product_subtitle)).setText(extras.getCharSequence("subtitle"));
		((TextView) findViewById(R.id.product_body)).setText(extras.getCharSequence("body"));
		
		CharSequence body = extras.getCharSequence("body");
		
		CharSequence title = extras.getCharSequence("title");
		// The two extra description views appear only when the title's plain text equals this one
		// product name exactly; toString drops any styling, so only the characters are compared.
		if(title.toString().equals("Canesten\u00ae 1 set mehka vaginalna kapsula")){
			((TextView) findViewById(R.id.canesten_galleryTwo_description_middle)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.canesten_galleryTwo_description_bottom)).setVisibility(View.VISIBLE);
		}
	}
	
	private void setupCustomActionBar(CharSequence text){
		// The default title is cleared so that only the custom view's text shows in the action
		// bar.
		getSupportActionBar().setTitle("");
		
		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_view_layout, null);
        
        TextView tv = (TextView)v.findViewById(R.id.title);
        tv.setText(text);
        // A tap anywhere on the custom title view goes through onBackPressed, so it follows the
        // same popup rule as the hardware back key.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ProductItemActivity.this.onBackPressed();
            }
        });
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(v);
        getSupportActionBar().setIcon(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
	}
	
	@Override
	public void onBackPressed() {
		Bundle extras = getIntent().getExtras();
		boolean cameFromPopUp = extras != null && 
				extras.getBoolean("fromPopup", false);
		
		if (cameFromPopUp) {//opened from the popup, go to the products list
			Intent i = new Intent(this, ProductsActivity.class);
			i.putExtra("fromPopup", true);
			startActivity(i);
		}
		else{//close
			super.onBackPressed();
		}
	}

}
