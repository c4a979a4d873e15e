/*
 * Builds a province and city picker dialog entirely in code, with no layout file. The constructor
 * builds the views, fills the province spinner from the database helper, then sizes the window
 * from the screen width. Selecting a province triggers onItemSelected. That method queries that
 * province's cities and replaces the city spinner's adapter, so the city list follows the province
 * selection. Confirm passes the spinners' current items as strings to the registered listener,
 * with an empty county, and both buttons dismiss the dialog.
 */
package com.alnevio.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.alnevio.online.database.CitySqLiteHelper;
import com.alnevio.online.domain.Province;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;

import java.util.ArrayList;

public class CitySelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Context context;
	private CitySqLiteHelper dbHelper;
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Button confirmButton;
	private Button cancelButton;
	private ArrayList<Province> provinces;
	private ArrayList cities;
	private OnAddressSelectedListener addressListener;

		public CitySelectDialog(Context context, CitySqLiteHelper dbHelper) {
			super(context);
			// The no-title feature has to be requested before setContentView, which initViews
			// calls below; Android rejects the request once content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.context = context;
			this.dbHelper = dbHelper;
			initViews();
			// loadProvinces sets an adapter on provinceSpinner, so it must run after initViews has
			// created it.
			loadProvinces();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			int screenWidth = DeviceUtils.getCurrentScreenWidth();
			// The width is the screen width minus a quarter of it. For example, 1080 px gives 1080
			// - 270 = 810 px, and integer division makes 1081 give 1081 - 270 = 811.
			params.width = screenWidth - screenWidth/4;
			getWindow().setAttributes(params);
			getWindow().setBackgroundDrawable(ImageLoader.getInstance().getDrawable(this.context,"dialog_bg.9.png"));		
		} 

	private void initViews(){
		LinearLayout container   = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same weighted params are shared by both spinners and both buttons, so the two items
		// in each container get equal shares of its space.
		weightParams.weight = 1;
		LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout spinnerContainer = new LinearLayout(context);
		spinnerContainer.setOrientation(LinearLayout.VERTICAL);
		provinceSpinner = new Spinner(context);
		citySpinner = new Spinner(context);
		spinnerContainer.addView(provinceSpinner, weightParams);
		spinnerContainer.addView(citySpinner, weightParams);
		container.addView(spinnerContainer, layout_lp);
		
		LinearLayout buttonContainer = new LinearLayout(context);
		confirmButton = new Button(context);
		confirmButton.setText(LocalizedStrings.getString("confirm"));
		cancelButton = new Button(context);
		cancelButton.setText(LocalizedStrings.getString("cancel"));
		buttonContainer.addView(confirmButton, weightParams);
		buttonContainer.addView(cancelButton, weightParams);
		container.addView(buttonContainer, layout_lp);
		
		this.setContentView(container, layout_lp);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Only the province spinner has an item listener; the city selection is read only when
		// confirm is pressed.
		provinceSpinner.setOnItemSelectedListener(this);
	}

	
	private void loadProvinces(){
		// The list is kept because onItemSelected and selectProvince index it by spinner position,
		// which matches the adapter order.
		provinces = dbHelper.getProvinces();
		ArrayAdapter<Province> adapter = new ArrayAdapter<Province>(context, android.R.layout.simple_spinner_item, provinces);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(adapter);
	}
	
	
	public void setOnAddressSelectedListener(OnAddressSelectedListener listener){
		this.addressListener = listener;
	}
	
	/**
	 * Matches by exact, case-sensitive name and selects the first hit; an unknown name leaves the
	 * selection unchanged. A changed selection leads to onItemSelected, which reloads the cities.
	 */
	public void selectProvince(String province){
		for(int i = 0; i< provinces.size(); i++){
			Province p = (Province) provinces.get(i);
			if(province.equals(p.getName())){
				provinceSpinner.setSelection(i);
				break;
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// With no listener set, confirm acts like cancel: the dialog closes without a callback.
		if(v == confirmButton && addressListener != null){
			Object currentProvince = provinceSpinner.getSelectedItem();
			String province = "";
			if(currentProvince != null){
				// Concatenation turns the item into text through toString, which is also what the
				// spinner shows for it.
				province += currentProvince;
			}
			Object currentCity = citySpinner.getSelectedItem();
			String city = "";
			if(currentCity != null ){
				city += currentCity;
			}
			
			// The county argument is always an empty string here.
			addressListener.onAddressSelected(province, city, "");
		}
		
		dismiss();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes provinces directly because the province adapter was built over this
		// same list.
		Province curProvince = provinces.get(position);
		cities = dbHelper.getCities(curProvince.getId());
		ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, cities);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(adapter);
		// An empty city list hides the city spinner. Confirm then reports an empty city, because
		// getSelectedItem returns null.
		if(cities.isEmpty()){
			citySpinner.setVisibility(View.GONE);
		} else {
			citySpinner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void show() {
		super.show();
	}
}
