/*
 * Runs a chat screen for one message wall, combining a one-off download of recent posts with a
 * live client connection for new ones. onCreate builds the list, starts the posts download and
 * either connects or asks for a nickname first. Downloaded posts replace the list in
 * updateLatestPosts. Live messages arrive in update, and the user's own sends are reported to
 * messageSent. Both of those append through processMessageData. The data list, its adapter, the
 * current wall and messageToCopy are shared by these paths. messageToCopy must be set by
 * onCreateContextMenu before a context item is handled.
 */
package nl.lansaro.fishapp.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import nl.lansaro.fishapp.R;
import nl.lansaro.fishapp.action.StartActivityFromMenuAction;
import nl.lansaro.fishapp.action.social.DialogCancelAction;
import nl.lansaro.fishapp.action.social.DialogOkayAction;
import nl.lansaro.fishapp.action.social.SendEkhoMessageAction;
import nl.lansaro.fishapp.action.social.ShareAction;
import nl.lansaro.fishapp.activity.callback.LatestPostsCallback;
import nl.lansaro.fishapp.activity.callback.SelectNicknameCallback;
import nl.lansaro.fishapp.layout.adapter.MyEkhoMessagesArrayAdapter;
import nl.lansaro.fishapp.model.MyEkhoMessageData;
import nl.lansaro.fishapp.task.DownloadJSONObjectTask;
import nl.lansaro.fishapp.util.ClipboardUtility;
import nl.lansaro.fishapp.util.ObjectHolder;
import nl.lansaro.fishapp.util.WallEnum;
import nl.lansaro.fishapp.util.tracker.AnalyticsManager;
import nl.lansaro.fishapp.util.tracker.TrackPageEnum;
import nl.lansaro.protocol.client.EkhoClient;
import nl.lansaro.protocol.client.MyEkhoCommandFormat;
import nl.lansaro.protocol.client.Receiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Receiver so the chat client can report incoming messages (update) and send results
 * (messageSent). Implements OnNavigationListener so it hears the wall spinner in the action bar.
 */
public class MyEkhoChatActivity extends AbstractActivity implements Receiver, 
	ActionBar.OnNavigationListener {

	/**
	 * Request code for the picture picker; onActivityResult acts only on results carrying this
	 * code.
	 */
	public static final int SELECT_PICTURE = 103;
	private static final String TAG = "my-ekho";
	/**
	 * The list the adapter wraps. updateLatestPosts clears and refills it, and processMessageData
	 * appends to it on the UI thread.
	 */
	private List<MyEkhoMessageData> data;
	private MyEkhoMessagesArrayAdapter adapter;
	private EkhoClient ekhoClient;
	private ListView myEkhoList;
	/**
	 * True while the message box holds text shared in from another app, so the next send keeps
	 * that text instead of clearing the box.
	 */
	private boolean isShared = false;
	/**
	 * Body of the last long-pressed row. onCreateContextMenu writes it; the context item handler
	 * and a resend in messageSent read it.
	 */
	private String messageToCopy;
	/**
	 * Current wall. It is used in the connect, disconnect and jump commands and in the posts URL,
	 * and only changeWall replaces it.
	 */
	private String wall = WallEnum.FISH_WALL.getWall();
	/**
	 * Kept so configureNickName does not open a second nickname dialog while one is still showing.
	 */
	private AlertDialog alert;

	protected String selectedImagePath;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No entries are added inside either submenu; each submenu's own item is used as an
		// always-visible action bar icon that opens another activity.
		SubMenu settings = menu.addSubMenu("settings");
		SubMenu ekhoes = menu.addSubMenu("ekhoes");

		MenuItem mapItem = ekhoes.getItem();

		mapItem.setIcon(R.drawable.ic_location_map);
		mapItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mapItem.setOnMenuItemClickListener(
				new StartActivityFromMenuAction<EkhoesMapFragmentActivity>(
						this, EkhoesMapFragmentActivity.class)
				);

		MenuItem menuItem = settings.getItem();
		menuItem.setIcon(R.drawable.ic_settings);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuItem.setOnMenuItemClickListener(
				new StartActivityFromMenuAction<SettingsActivity>(
						this, SettingsActivity.class)
				);

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myekho);

		// Track page view
		AnalyticsManager manager = AnalyticsManager.getInstance();
		// record the uuid - detailed analytics
		manager.recordEkhoUUID(this);
		// track page - detailed analytics
		manager.trackPage(this, TrackPageEnum.MY_EKHO, TAG);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");

		// Wall choices for the action bar spinner; a selection reaches onNavigationItemSelected as
		// a row position.
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
				getActionBar().getThemedContext(),
				R.array.walls_labels, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);        
		actionBar.setListNavigationCallbacks(list, this);

		// Created with this activity as its Receiver, so send results and incoming messages come
		// back to this class.
		ekhoClient = new EkhoClient(this);
		myEkhoList = (ListView) findViewById(R.id.myekho_list);

		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(myEkhoList);

		data = new ArrayList<MyEkhoMessageData>();
		// The adapter wraps this same list instance, so adding to data and then notifying
		// refreshes the view.
		adapter = new MyEkhoMessagesArrayAdapter(this, data);
		myEkhoList.setAdapter(adapter);

		ImageButton sendButton = (ImageButton) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new SendEkhoMessageAction(ekhoClient));

		// The download runs asynchronously. configureNickName then connects at once if a nickname
		// is stored, or shows the nickname dialog.
		downloadLatestPosts();
		configureNickName();

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();  

		// Only a plain-text ACTION_SEND intent with non-null text pre-fills the message box.
		if (Intent.ACTION_SEND.equals(action) && type != null) {  
			if ("text/plain".equals(type)) {  
				String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);  
				if (sharedText != null) {  
					isShared = true;

					EditText messageBox = (EditText) findViewById(R.id.message);
					messageBox.setText(sharedText);            
				}  
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result or request code is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				// Get the url from data
				Uri selectedImageUri = data.getData();

				// Get the path from the Uri
				selectedImagePath = getPath(selectedImageUri);

				// fall back to the raw uri path
				if (selectedImagePath == null) {
					selectedImagePath = selectedImageUri.getPath();
				}

				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at half width and height, a quarter of the pixels; for example, a
					// 4000x3000 image loads as 2000x1500.
					options.inSampleSize = 2;

					Bitmap imageToShare = BitmapFactory.decodeFile(selectedImagePath, options);
					Drawable drawableShare = new BitmapDrawable(getResources(), imageToShare);

					EditText messageBox = (EditText) findViewById(R.id.message);								
					// The picked picture becomes the message box background as a preview. An
					// exception in this block leaves the box as it was.
					messageBox.setBackgroundDrawable(drawableShare);								
				} catch (Exception e) {
					// do nothing...
				} 
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {  
		// The menu is registered on a ListView, so menuInfo carries the adapter row, and
		// targetView is that row's layout.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		LinearLayout element = (LinearLayout) info.targetView;
		TextView messageTxt = (TextView) element.findViewById(R.id.message_body);

		// Stored because onContextItemSelected receives only the menu item, not the row.
		messageToCopy = messageTxt.getText().toString();

		// Items are added without ids, so onContextItemSelected tells them apart by their title
		// text.
		menu.add(R.string.copy);
		menu.add(R.string.reekho);
		menu.add(R.string.share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The title is compared case-insensitively with fixed words, so the copy, reekho and share
		// strings must read as those words for their branches to run.
		String menuItemLabel = item.toString();

		if (menuItemLabel.equalsIgnoreCase("COPY")) {
			boolean isCopied = ClipboardUtility.onItemLongClick(myEkhoList, messageToCopy);

			if (isCopied) {
				String message = getString(R.string.text_copied);

				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}						
		} else if (menuItemLabel.equalsIgnoreCase("RE-EKHO")) {
			// Re-ekho sends a connect request for the current wall and waits 500 ms. It then sends
			// the stored row text, not the message box contents.
			String command = MyEkhoCommandFormat.formatConnectRequest(wall);
			ekhoClient.prepareMessageReceiver(command);

			// wait for the connection
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			
			String msgCommand = MyEkhoCommandFormat.formatMessageRequest(messageToCopy);
			ekhoClient.sendMessage(msgCommand, true);
		} else if (menuItemLabel.equalsIgnoreCase("SHARE")) {
			messageToCopy += " - Shared via Marillion for Android.";
			// The share sheet receives the row text with the fixed suffix appended.
			ShareAction shareAction = new ShareAction(this, "share-ekho", messageToCopy);
			shareAction.openShareMenu(this);
		}

		return true;
	}

	/**
	 * Resolves the file system path of a content uri.
	 */
	@SuppressWarnings("deprecation")
	public String getPath(Uri uri) {
		// Returns null when the query gives no cursor, the DATA column is absent, or the cursor
		// has no rows; otherwise it returns the first row's DATA value.
		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);

		return column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
	}

	@Override
	protected void onResume() {
		// The reference is null after onDestroy cleared it; a fresh client then reruns the
		// nickname and connect flow.
		if (ekhoClient == null) {
			ekhoClient = new EkhoClient(this);
			configureNickName();
		}

		super.onResume();		
	}

	@Override 
	protected void onDestroy() {
		// Only a connected client gets the disconnect command for the current wall before closing.
		// Clearing the reference lets onResume rebuild it.
		if (ekhoClient != null && ekhoClient.isClientConnected()) {
			String command = MyEkhoCommandFormat.formatDisconnectRequest(wall);

			ekhoClient.sendMessage(command, false);
			ekhoClient.close();
			ekhoClient = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Only the fish wall position is handled; other positions change nothing.
		switch (itemPosition) {
		case WallEnum.Wall.FISH: changeWall(WallEnum.FISH_WALL.getWall()); break;
		}

		return true;
	}

	/**
	 * Replaces the whole list with the POSTS array of a downloaded object. A post counts as the
	 * user's own when its USER_NKN equals the stored nickname.
	 */
	public void updateLatestPosts(JSONObject jsonObject) {
		try {
			// Clean up the data
			data.clear();
			adapter.clear();
			adapter.notifyDataSetChanged();

			ObjectHolder holder = ObjectHolder.getInstance();
			String nickname = holder.getUserNickname();
			if (nickname == null) {
				// An empty string keeps the equals check below working when no nickname is stored.
				nickname = "";
			}

			JSONArray jsonArray = jsonObject.getJSONArray("POSTS");
			int size = jsonArray.length();

			for (int i = 0; i < size; i++) {
				JSONObject post = jsonArray.getJSONObject(i);

				MyEkhoMessageData messageData = new MyEkhoMessageData();
				messageData.setMessage(post.getString("MESSAGE"));
				messageData.setDateSent(post.getString("DATE_SENT"));

				boolean isFromClient = false;
				String nkn = post.getString("USER_NKN");

				// For example, with nickname "ana" a post from "ana" gets showFromClient true and
				// showFromUser false, and a post from anyone else gets the reverse.
				if (nickname.equals(nkn)) {
					isFromClient = true;
				}

				messageData.setNickName(nkn);
				messageData.setShowFromUser(!isFromClient);
				messageData.setShowFromClient(isFromClient);
				messageData.setWasSent(true);

				data.add(messageData);
			}

			adapter.notifyDataSetChanged();
		} catch (JSONException e) {}

		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void messageSent(boolean wasSent, boolean resend) {
		EditText messageBox = (EditText) findViewById(R.id.message);
		String message = messageBox.getText().toString();

		// A resend shows the long-pressed text rather than what is in the box.
		if (resend) {
			message = messageToCopy;
		}

		// Blank or whitespace-only text adds no row.
		if (message != null && !"".equals(message.trim())) {
			ObjectHolder holder = ObjectHolder.getInstance();
			MyEkhoMessageData messageData = new MyEkhoMessageData(holder.getUserNickname(), 
					message, null, wasSent, false, true);

			processMessageData(messageData);

			// The box is cleared after a normal send. A shared-in text stays in the box and only
			// the flag resets.
			if (!isShared) {
				messageBox.setText("");
			} else {
				isShared = false;
			}
		}
	}

	/**
	 * Handles a message received from the server
	 * 
	 * @param json - JSON object
	 */
	@Override
	public void update(String json) {
		try {
			// empty messages are ignored
			if (json != null && !"".equals(json)) {
				JSONObject jsonObject = new JSONObject(json);
				switchIcons(jsonObject, true);
			}
		} catch (JSONException e) {}      
	}

	public void establishConnection() {
		// Connects only when a client exists and is not yet connected. It also records the wall in
		// the shared ObjectHolder.
		if (ekhoClient != null && !ekhoClient.isClientConnected()) {
			String command = MyEkhoCommandFormat.formatConnectRequest(wall);

			ekhoClient.prepareMessageReceiver(command);    		
			ObjectHolder holder = ObjectHolder.getInstance();
			holder.setWallToSendMsg(wall);
		} else {
			Log.w(TAG, "the ekho client is either null or the client is already connected.");
		}
	}

	/**
	 * Sends the command to change the wall.
	 * 
	 * The following actions will be executed:
	 * 
	 * 1) send the changeWall command
	 * 2) updates the wall configured into the ObjectHolder
	 * 3) downloads the latest posts available in the wall configured
	 * 
	 * @param wallToChange
	 */
	protected void changeWall(String wallToChange) {
		// Does nothing unless connected and the new wall differs, compared case-insensitively.
		// Otherwise it sends a jump command, updates the holder and reloads posts for the new
		// wall.
		if (ekhoClient != null && ekhoClient.isClientConnected()) {
			if (!wall.equalsIgnoreCase(wallToChange)) {
				wall = wallToChange;

				String command = MyEkhoCommandFormat.formatJumpToWallRequest(wall);
				ekhoClient.sendMessage(command, false);

				ObjectHolder holder = ObjectHolder.getInstance();
				holder.setWallToSendMsg(wall);

				downloadLatestPosts();
			}
		} else {
			Log.w(TAG, "the ekho client is either null or the client is NOT connected.");
		}
	}

	public void downloadLatestPosts() {
		setProgressBarIndeterminateVisibility(true);

		// The wall is applied twice: as a getString format argument and again through
		// MessageFormat. The URL resource may therefore use either %s-style or {0}-style
		// placeholders.
		String postsUrl = getString(R.string.myekho_latest_posts, wall);
		String postsUrlFmt = MessageFormat.format(postsUrl, wall);

		// The result goes to LatestPostsCallback. The progress indicator stays on until
		// updateLatestPosts hides it.
		new DownloadJSONObjectTask(new LatestPostsCallback(this), false).execute(postsUrlFmt);
	}

	/**
	 * Helper function to switch the icons when a message was sent/received by the user/client
	 * 
	 * @param jsonObject - the message received
	 */
	private void switchIcons(JSONObject jsonObject, boolean switchIcon) {
		try {
			String message = jsonObject.getString("MESSAGE");
			String userNkn = jsonObject.getString("USER_NKN");
			String dateSent = jsonObject.getString("DATE_SENT");

			ObjectHolder holder = ObjectHolder.getInstance();
			String currentNickname = holder.getUserNickname();
			boolean showFromUser = true;

			// Messages carrying the current user's nickname are dropped, because messageSent
			// already appends the user's own messages locally. A null stored nickname lets every
			// named sender through.
			if (userNkn != null && !userNkn.equals(currentNickname)) {
				MyEkhoMessageData messageData = new MyEkhoMessageData(userNkn, 
						message, dateSent, true, switchIcon, (switchIcon? false: showFromUser));

				processMessageData(messageData);
			};
		} catch (JSONException e) {}
	}

	private void processMessageData(MyEkhoMessageData messageData) {
		// Posted to the UI thread, so the list and adapter are changed there whichever thread
		// calls this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyEkhoChatActivity.this.data.add(messageData);
				MyEkhoChatActivity.this.adapter.notifyDataSetChanged();
			}
		});
	}

	private void configureNickName() {
		// show dialog if it is not showing
		if (alert == null || !alert.isShowing()) {
			// Gets the nickname
			String nickname = AnalyticsManager.getInstance().getPropertyValue(this, "user_nickname");

			// With a stored nickname the client connects directly. Otherwise a non-cancelable
			// dialog collects one, and OK and Cancel are handled by the action classes with a
			// SelectNicknameCallback.
			if (nickname != null) {
				establishConnection();
			} else {
				String msg = getString(R.string.myekho_msg);

				EditText nicknameText = new EditText(this);
				SelectNicknameCallback callback = new SelectNicknameCallback(this);
				DialogOkayAction okayAction = new DialogOkayAction(this, callback, nicknameText,
						R.string.myekho_nkname_error);
				DialogCancelAction cancelAction = new DialogCancelAction(this);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(msg)
				.setCancelable(false)
				.setView(nicknameText)
				.setPositiveButton("OK", okayAction)
				.setNegativeButton("Cancel", cancelAction);

				alert = builder.create();        
				alert.show();
			}
		}
	}

}
