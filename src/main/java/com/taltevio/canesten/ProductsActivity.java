/*
 * Lists products that are read from a bundled raw JSON resource and shown in a ListView through
 * ProductAdapter. Tapping a row copies that product's title, subtitle, body and image name into
 * extras and opens ProductItemActivity. The action bar shows a custom title view, built from a
 * string resource with a superscript registered sign, and tapping it acts as back. Back navigation
 * follows the "fromPopup" extra in the same way as the item screen does.
 */
package com.taltevio.canesten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.canesten.adapters.ProductAdapter;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.model.Product;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsActivity extends CanestenActivity {
	ListView productListView;
	private List<Product> products;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_activity_layout);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The registered sign is added as HTML and turned into styled text, so it shows small and
		// raised after the localized title.
		setupCustomActionBar(Html.fromHtml(getResources().getString(R.string.product_products)+
				"<sup><small>\u00ae</small></sup>"));
	      
        productListView = (ListView) findViewById(R.id.product_list);
        
		// Because loadProducts never throws, a missing or broken resource leaves an empty list
		// instead of crashing the screen.
		products = loadProducts(R.raw.products);

		ProductAdapter adapter = new ProductAdapter(this, products);
        productListView.setAdapter( adapter);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				Intent intent = new Intent( ProductsActivity.this, ProductItemActivity.class);
				// No "fromPopup" extra is added here, so back on the item screen simply closes it
				// and returns to this list.
				Product product = (Product) productListView.getItemAtPosition(position);
				intent.putExtra("title", product.getTitle());
				intent.putExtra("subtitle", product.getSubtitle());
				intent.putExtra("body", product.getBody());
				intent.putExtra("image", product.getImage());
				startActivity(intent);
			}
        });
        
	}

	/**
	 * Reads the whole resource as UTF-8 text and parses it as one object that has a "products"
	 * array. Each entry must have "title", "subtitle", "body" and "imageURL" strings, because
	 * getString throws when a key is missing. Any exception is only logged, and the entries parsed
	 * before it stay in the result. For example, if the third of five entries has no "body", the
	 * list holds only the first two.
	 */
	private List<Product> loadProducts(int resource) {
		List<Product> ret = new ArrayList<Product>();
		try {
			InputStream is = getResources().openRawResource(resource);
			InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(isReader);
			String readLine = "";
			String result = "";
		    while ((readLine = bufferedReader.readLine()) != null) {
		        // Lines are joined without a separator; the line breaks between JSON tokens are
		        // only whitespace, so parsing is unaffected.
		        result+=readLine;
		    }
		    bufferedReader.close();
			JSONObject jObject = new JSONObject(result);
			JSONArray jArray = jObject.getJSONArray("products");
			for (int i=0; i < jArray.length(); i++)
			{
			    JSONObject productJsonObject = jArray.getJSONObject(i);
			    String title = productJsonObject.getString("title");
			    String subtitle = productJsonObject.getString("subtitle");
			    String body = productJsonObject.getString("body");
			    String imageURL = productJsonObject.getString("imageURL");
			    
			    // Title, subtitle and body are parsed as HTML into styled text. The imageURL value
			    // is kept raw, because the item screen uses it as a drawable name.
			    ret.add(new Product(Html.fromHtml(title), Html.fromHtml(subtitle), Html.fromHtml(body), imageURL));
			}
			
			
		} catch (Exception e) {
			Log.e("error", "Error w/file: " + e.getMessage());
		}
		
		return ret;
	}
	
	private void setupCustomActionBar(CharSequence text){
      getSupportActionBar().setTitle("");
      
      LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflator.inflate(R.layout.actionbar_view_layout, null);
      
      TextView tv = (TextView)v.findViewById(R.id.title);
      tv.setText(text);
      
      v.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onBackPressed();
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
		
		// When this list was opened from the popup, back starts the main screen with the flag
		// still set, instead of finishing.
		if (cameFromPopUp) {//opened from the popup, go to the main screen
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("fromPopup", true);
			startActivity(i);
		}
		else{//close
			super.onBackPressed();
		}
	}
}
