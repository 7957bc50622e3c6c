/*
 * Lets the player pick a gender by tapping one of two images, then sends the choice to the server
 * and moves to the games screen once a reply event arrives. The tap handlers store the choice in
 * currentSex, and selectGender reads it. The extras that receiveData takes from the launching
 * intent are held in fields until dispatchEvent forwards them.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.Events;
import htg.beme.tienlen.parceableobject.ServerEvent;
import htg.beme.tienlen.parceableobject.VersionUpdate;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class SelectGenderActivity extends BaseActivity {
	protected void onStart(){
		super.onStart();
		KLog.googleAnalytics(SelectGenderActivity.this, "Giới tính");
	}
	private ImageView sex_male, sex_female;
	public void selectGender(View v){
		// 0 means neither image has been tapped yet; the tap handlers in init set 1 for male and 2
		// for female.
		int gender = currentSex;
		if(gender == 0)
			showPopupMessage("Bạn phải chọn giới tính");
		else{
			// The loading indicator stays up until the next event reaches dispatchEvent, which
			// hides it whatever the event type.
			showLoadingNow();
			BemContext.instance.gender = gender;
			BemContext.instance.session.updateGender(gender);
		}
		
	}
	public void onClick(View view) {

	}

	int currentSex = 0;

	@Override
	protected void init() {
		setContentView(R.layout.activity_select_gender);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		sex_male = (ImageView) findViewById(R.id.sex_male);

		// Both images start in their hover drawable, so neither looks chosen; each tap switches
		// the tapped image to its plain drawable and puts the other back to hover.
		sex_male.setImageResource(R.drawable.ava_mini_hover);

		sex_male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSex = 1;
				sex_male.setImageResource(R.drawable.ava_mini);
				sex_female.setImageResource(R.drawable.ava_mini_girl_hover);
			}
		});

		sex_female = (ImageView) findViewById(R.id.sex_female);

		sex_female.setImageResource(R.drawable.ava_mini_girl_hover);
		sex_female.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSex = 2;
				sex_female.setImageResource(R.drawable.ava_mini_girl);
				sex_male.setImageResource(R.drawable.ava_mini_hover);
			}
		});

	}

	@Override
	protected void receiveData() {
		Intent intent = getIntent();
		if (intent != null) {
			vsUpdate = intent.getParcelableExtra("vsupdate");
			svEvent = intent.getParcelableExtra("serverevent");
			events = intent.getParcelableExtra("listevent");
		}
	}
	VersionUpdate vsUpdate = null;
	Events events = null;
	ServerEvent svEvent = null;
	@Override
	public void dispatchEvent(KEvent event) {
		hideLoading();
		super.dispatchEvent(event);
		switch (event.getType()) {
			// gender update response
			case 404:
				// The extras captured in receiveData are passed on unchanged, null where the
				// launching intent lacked them; finish removes this screen so back does not return
				// to it.
				Intent intent = new Intent(SelectGenderActivity.this, GamesActivity.class);
				intent.putExtra("vsupdate", vsUpdate);
				intent.putExtra("serverevent", svEvent);
				intent.putExtra("listevent", events);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
				finish();
				break;
		}
	}
	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}

}
