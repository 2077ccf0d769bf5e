/*
 * Lists every stored passenger with a checkbox so the user can pick passengers, and remembers each
 * choice across sessions in the default SharedPreferences under the passenger id. Loading works as
 * in the delete list: initChildren returns the shared mObjects list, and getItems fills it in
 * onPostExecute from all PassengerBean records. setupChildView restores the saved check state and
 * keeps pObjects, the ids currently checked, in step with the checkbox. getList exposes that list,
 * so it only holds ids of rows that have been bound or toggled.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;
import com.vellemex.irctcquicktatkalbooking.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.util.ArrayList;
import java.util.List;

public class PassengerCheckAdapter extends CardWithList {
	List<ListObject> mObjects;
	PassengerCheckGateway gatewayo;
	Card parentcard;
	/**
	 * Ids of checked passengers with no duplicates; an id is added when a saved selection is
	 * restored or a box is checked, and removed when a box is unchecked.
	 */
	public ArrayList<Long> pObjects = new ArrayList<Long>();

	Activity ac;

	@SuppressWarnings("deprecation")
	public PassengerCheckAdapter(Activity context) {
		super(context);
		this.ac = context;
	}

	/**
	 * Returns the field itself, so later checks and unchecks show up in the list the caller holds.
	 */
	public ArrayList<Long> getList() {
		return pObjects;
	}

	@Override
	protected CardHeader initCardHeader() {
		return null;
	}

	/**
	 * The no_passengers layout is shown when the list has no rows.
	 */
	@Override
	protected void initCard() {
		// Set the layout to apply when there are no items.
		setEmptyViewViewStubLayoutId(R.layout.no_passengers);
	}

	@Override
	protected List<ListObject> initChildren() {
		mObjects = new ArrayList<ListObject>();
		gatewayo = new PassengerCheckGateway(this);
		parentcard = this;
		new getItems().execute();
		return mObjects;

	}

	/**
	 * Empties the list and notifies at once, then a new getItems run re-adds every stored
	 * passenger when it posts.
	 */
	public void refreshData() {
		for (ListObject object : mObjects) {
		}
		mObjects.clear();
		gatewayo = new PassengerCheckGateway(this);
		parentcard = this;
		new getItems().execute();

		notifyDataSetChanged();
	}

	/**
	 * doInBackground does nothing, so the records are read and rows are added in onPostExecute on
	 * the UI thread; any exception is ignored and earlier rows are kept.
	 */
	public class getItems extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... voids) {
			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			super.onPostExecute(s);
			try {
				List<PassengerBean> passengersList = PassengerBean
						.listAll(PassengerBean.class);

				for (PassengerBean pBean : passengersList) {

					PassengerCheckGateway passengerGateway = new PassengerCheckGateway(
							parentcard);

					passengerGateway.passengerName = pBean.getmPassengerName();
					passengerGateway.passengerAge = pBean.getmPassengerAge();
					passengerGateway.berthPreference = pBean
							.getmPassengerBerth();
					passengerGateway.gender = pBean.getmPassengerGender();
					passengerGateway.senior = pBean.isSeniorCitizen();
					passengerGateway.id = pBean.getId();

					mObjects.add(passengerGateway);
					notifyDataSetChanged();
				}

			} catch (Exception e1) {

			}
		}
	}

	@Override
	public int getChildLayoutId() {
		return R.layout.passenger_check_inner;
	}

	@Override
	public View setupChildView(int childPosition, final ListObject object,
			View convertView, ViewGroup parent) {
		

		// Retrieve gateways from object
		final PassengerCheckGateway gatewayobject = (PassengerCheckGateway) object;

		//Retrieving Text Views from resources
		TextView nameOfPassenger = (TextView) convertView.findViewById(R.id.nameOfPassenger);
		TextView genderOfPassenger = (TextView) convertView.findViewById(R.id.genderOfPassenger);
		TextView ageOfPassenger = (TextView) convertView.findViewById(R.id.ageOfPassenger);
		TextView birthPrefOfPassenger = (TextView) convertView.findViewById(R.id.birthPrefOfPassenger);
		CheckBox passengerCheckbox = (CheckBox) convertView.findViewById(R.id.passengerCheckbox);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ac);
		// A single editor is shared by this row's checkbox listener for both of its branches.
		final SharedPreferences.Editor editor = settings.edit();
		// A non-empty preference stored under the passenger id marks the passenger as selected
		if (settings.getString(String.valueOf(gatewayobject.id), "").equals(""))
		{

		} else {
			// Restoring a saved selection also records the id, and the indexOf check prevents a
			// duplicate when the same row is bound again.
			if (pObjects.indexOf(gatewayobject.id) == -1)
			{
				pObjects.add(gatewayobject.id);
			}
			// The box is checked before the listener is attached below, so restoring state does
			// not write the preference again.
			passengerCheckbox.setChecked(true);
		}

		passengerCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					if (pObjects.indexOf(gatewayobject.id) == -1)
					{
						pObjects.add(gatewayobject.id);
					}
					// "true" marks the id as selected; unchecking stores an empty string, which
					// the restore check above treats as not selected.
					editor.putString(String.valueOf(gatewayobject.id), "true");
					// commit writes synchronously, so the choice is saved before the callback
					// returns.
					editor.commit();
				} else {
					if (pObjects.indexOf(gatewayobject.id) >= 0)
					{
						// The long id is boxed to Long here, so the entry is removed by value, not
						// by index.
						pObjects.remove(gatewayobject.id);
					}
					editor.putString(String.valueOf(gatewayobject.id), "");
					editor.commit();
				}

			}
		});

		if (gatewayobject.senior)
		{
			nameOfPassenger.setText(gatewayobject.passengerName+" (Senior Citizen)");
		} else {
			nameOfPassenger.setText(gatewayobject.passengerName);
		}
		
		String gender;
		if (gatewayobject.gender == 0)
		{
			gender = "Male";
		} else {
			gender = "Female";
		}
		genderOfPassenger.setText(gender);
		ageOfPassenger.setText("Age: " + gatewayobject.passengerAge);
		String[] berthPreferences = {"No Preference", "Lower", "Middle", "Upper", "Side Lower", "Side Upper", "Window Seat"};
		// Same seven-entry berth table as the delete list; for example 4 shows "Side Lower".
		birthPrefOfPassenger.setText("Berth Preference: " + berthPreferences[gatewayobject.berthPreference]);
		return convertView;
	}

	public class PassengerCheckGateway extends DefaultListObject {
		String passengerName;
		String passengerAge;
		int gender;
		int berthPreference;
		long id;
		boolean senior;


		public PassengerCheckGateway(Card parentCard) {
			super(parentCard);

			init();
		}

		private void init() {
			setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
				}
			});
		}

	}
}
