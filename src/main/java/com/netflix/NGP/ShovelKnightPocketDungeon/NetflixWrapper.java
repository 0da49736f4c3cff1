/*
 * Bridges the game runner and the Netflix SDK, with results passed back through fields the game
 * polls. Init must run first, because it creates sdkProvider and the leaderboards and stats
 * objects that later calls use. Action methods such as NetflixCloudRead or NetflixGetLeaderboard
 * post their SDK work to the main looper and return 0 at once; their callbacks write shared fields
 * that the game polls through the flag getters (reading, fetching, conflict) and the data getters.
 * A cloud save is built by calling NetflixCloudSaveChunk one or more times, then NetflixCloudSave,
 * which joins the chunks into one byte array for slot "0". SDK user and UI events are turned into
 * ds-map async events for the runner.
 */
package com.netflix.NGP.ShovelKnightPocketDungeon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.netflix.android.api.cloudsave.CloudSave;
import com.netflix.android.api.cloudsave.CloudSaveResolution;
import com.netflix.android.api.cloudsave.CloudSaveStatus;
import com.netflix.android.api.cloudsave.SlotInfo;
import com.netflix.android.api.common.FetchDirection;
import com.netflix.android.api.common.NetflixSdkComponents;
import com.netflix.android.api.events.NetflixSdkEventHandler;
import com.netflix.android.api.leaderboard.LeaderboardEntry;
import com.netflix.android.api.leaderboard.Leaderboards;
import com.netflix.android.api.netflixsdk.Locale;
import com.netflix.android.api.netflixsdk.NetflixSdkProvider;
import com.netflix.android.api.netflixsdk.NetflixSdkState;
import com.netflix.android.api.stats.StatItem;
import com.netflix.android.api.stats.Stats;
import com.yoyogames.runner.RunnerJNILib;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NetflixWrapper {
	/**
	 * Event kind passed to each CreateAsynEventWithDSMap call in this class.
	 */
	private static final int EVENT_OTHER_SOCIAL = 70;

	// Stored Data
	private String playerID = "";
	private String playerName = "";
	/**
	 * Last slot contents decoded as UTF-8, or "" when there are no slots or the slot holds no
	 * bytes.
	 */
	private String saveDataRead = "";
	/**
	 * Remote side of the last slot conflict, "" when its bytes were null.
	 */
	private String saveDataConflictCloud = "";
	private String saveDataConflictLocal = "";
	/**
	 * True from the moment NetflixCloudRead is called until its callback or error handling
	 * settles; the data getters return "" while it is set.
	 */
	private boolean readingSaveData = false;
	/**
	 * Set when a read hits SLOT_CONFLICT and cleared only by a later read that returns OK, so
	 * resolving a conflict alone does not clear it.
	 */
	private boolean savesConflict = false;
	/**
	 * Reset on every leaderboard info callback; NetflixNavigateLeaderboard makes no request while
	 * it is false.
	 */
	private boolean hasEntries = false;
	private boolean fetchingEntries = false;
	/**
	 * Cursors of the last page received; navigation reads startCursor to go backward and endCursor
	 * to go forward.
	 */
	private String startCursor = "";
	private String endCursor = "";
	/**
	 * Null until Init creates it; leaderboards and stats stay null as well if their fetch fails.
	 */
	private NetflixSdkComponents sdkProvider;
	private Leaderboards leaderboards;
	private Stats stats;
	/**
	 * Replaced by each page rather than appended to, so the index getters always refer to the most
	 * recent page.
	 */
	private List<LeaderboardEntry> masterEntries = new ArrayList<>();// all of the entries in memory

	private Charset charset = StandardCharsets.UTF_8;
	/**
	 * Save text chunks waiting for NetflixCloudSave; every access locks on the list itself,
	 * because chunks are added from the game thread while the upload runs on the main thread.
	 */
	private ArrayList<String> saveChunk = new ArrayList<String>();
	/**
	 * String form of the status from the last readSlot callback.
	 */
	private String TESTcloudStatus = "";

	private void handleUserStateChange(NetflixSdkState userState) {
		// Compares profile references, not their contents, and a sign-in from null or a sign-out
		// to null counts as a change.
		final boolean userChanged = userState.currentProfile != userState.previousProfile;

		// Create the packet
		Locale userLocale = null;
		// The returned index identifies the map that every DsMapAddString below fills.
		int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
		RunnerJNILib.DsMapAddString(dsMapIndex, "type", "netflixUserStateChange");
		RunnerJNILib.DsMapAddString(dsMapIndex, "userChanged", (userChanged ? "true" : "false"));

		// If we have a current user
		if (userState.currentProfile != null) {
			// Get the locale
			userLocale = userState.currentProfile.locale;
			// Get the Netflix access token
			RunnerJNILib.DsMapAddString(dsMapIndex, "userAccessToken", userState.currentProfile.netflixAccessToken);
			// Get the UserID
			RunnerJNILib.DsMapAddString(dsMapIndex, "userLoginId", userState.currentProfile.gamerProfileId);
			// Store PlayerIdentity
			playerID = sdkProvider.getNetflixPlayerIdentity().getCurrentPlayer().getPlayerId();
			playerName = sdkProvider.getNetflixPlayerIdentity().getCurrentPlayer().getHandle();

		} else {
			// No valid user so these will be empty strings
			RunnerJNILib.DsMapAddString(dsMapIndex, "userAccessToken", "");
			RunnerJNILib.DsMapAddString(dsMapIndex, "userLoginId", "");
		}

		// Populate the locale
		if (userLocale != null) {
			// We have one
			RunnerJNILib.DsMapAddString(dsMapIndex, "language", userLocale.language);
			RunnerJNILib.DsMapAddString(dsMapIndex, "country", userLocale.country);
			RunnerJNILib.DsMapAddString(dsMapIndex, "variant", userLocale.variant);
		} else {
			// No valid locale
			RunnerJNILib.DsMapAddString(dsMapIndex, "language", "");
			RunnerJNILib.DsMapAddString(dsMapIndex, "country", "");
			RunnerJNILib.DsMapAddString(dsMapIndex, "variant", "");
		}

		// This key is always sent as an empty string.
		RunnerJNILib.DsMapAddString(dsMapIndex, "userGamerName", "");

		// Create the Netflix social event
		RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
	}

	private void handleUIVisible() {
		// Create the packet
		int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
		RunnerJNILib.DsMapAddString(dsMapIndex, "type", "onNetflixUIVisible");
		// Create the Netflix social event
		RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
	}

	private void handleUIHidden() {
		// Create the packet
		int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
		RunnerJNILib.DsMapAddString(dsMapIndex, "type", "onNetflixUIHidden");
		// Create the Netflix social event
		RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
	}

	/**
	 * Kept in a field so that Init registers this same instance with the SDK.
	 */
	private final NetflixSdkEventHandler eventReceiver = new NetflixSdkEventHandler() {
		public void onUserStateChange(NetflixSdkState userState) {
			handleUserStateChange(userState);
		}

		public void onNetflixUiVisible() {
			handleUIVisible();
		}

		public void onNetflixUiHidden() {
			handleUIHidden();
		}
	};

	// Netflix Enabled
	public double NetflixEnabled() {
		// Netflixcompatible
		return 1;
	}
	
	public void Init(){
		Log.i("yoyo", "NetflixWrapper: Init");
		
		// Each step has its own try, so a failure is logged and the later steps still run; if the
		// provider cannot be created, sdkProvider stays null, the next three calls throw and are
		// logged, and leaderboards and stats stay null.
		try{
			// RunnerActivity.CurrentActivity must already be set when this runs.
			Activity activity_temp = RunnerActivity.CurrentActivity;
			Log.i("yoyo", activity_temp.toString());
			
			Context context_temp = activity_temp.getApplicationContext();
			Log.i("yoyo", context_temp.toString());
			
			sdkProvider = NetflixSdkProvider.createNetflixSdkComponentProvider(context_temp);
		} catch (Exception e){
			LogE(e, "Error Creating Netflix SDK Component Provider");
		} 
				
		try{
			sdkProvider.registerEventReceiver(eventReceiver);
		} catch(Exception e){
			LogE(e, "Error Registering Event Reciever");
		}		
		
		try{
			this.leaderboards = sdkProvider.getLeaderboards();
		} catch (Exception e){
			LogE(e, "Error Fetching Leaderboards");
		}	
		
		try{
			this.stats = sdkProvider.getStats();
		} catch (Exception e){
			LogE(e, "Error Fetching Stats");
		}	
	}
	
	/**
	 * Logs the given message, then walks the cause chain to its deepest throwable and logs that
	 * one's class, messages and every stack frame, followed by the class and messages of each
	 * exception it suppressed.
	 */
	private void LogE(Throwable e, String message){
		Log.i("yoyo", message);
		Throwable finalException = e;
		for (Throwable t = e.getCause(); t != null; t = t.getCause()){
			finalException = t;
		}
		
		Log.i("yoyo","Class:" + finalException.getClass().toString());
		Log.i("yoyo","Message:" + finalException.getMessage());
		Log.i("yoyo","Localized Message:" + finalException.getLocalizedMessage());
		Log.i("yoyo", "-- STACKTRACE --");
		for(int i =0; i < finalException.getStackTrace().length ; i++){
			Log.i("yoyo","\t" + finalException.getStackTrace()[i].toString());
		}
		
		Throwable[] suppressedExecptions = finalException.getSuppressed();
		if(suppressedExecptions.length > 0){
			Log.i("yoyo","-- SUPPRESSED --");
			for (Throwable t : suppressedExecptions) {
				t.getMessage();
				Log.i("yoyo","-----------------------------------");
				Log.i("yoyo","/tClass:" + t.getClass().toString());
				Log.i("yoyo","/tMessage:" + t.getMessage());
				Log.i("yoyo","/tLocalized Message:" + t.getLocalizedMessage());
				Log.i("yoyo","-----------------------------------");
			}
		}
	}

	/// Init
	public double NetflixInit() {
		// Only logs; the SDK setup is done in Init.
		Log.i("yoyo", "NetflixWrapper: NetflixInit");
		return 0;
	}

	// Get current Player ID
	public String NetflixGetCurrentPlayerID() {
		return playerID;
	}

	// Get current Player Name
	public String NetflixGetCurrentPlayerName() {
		// Asks the SDK on every call instead of reading the playerName field, so it reflects the
		// current player even before any user-state event.
		return sdkProvider.getNetflixPlayerIdentity().getCurrentPlayer().getHandle();
	}

	// Show the menu button
	public double NetflixShowMenu() {
		// Display the Netflix access button
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		// Runs later on the main thread; the method returns 0 before the button is shown.
		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixShowMenu");
				try{
					sdkProvider.getNetflixSdk().showNetflixAccessButton(RunnerActivity.CurrentActivity);
				} catch (Exception e){
					LogE(e, "Error Showing Netflix Menu");
				}		
			}
		};

		// Posting to the main looper makes the SDK UI call from the main thread whatever thread
		// the runner called from.
		mainThreadHandler.post(myRunnable);
		return 0;
	}

	// Hide the menu button
	public double NetflixHideMenu() {
		// Hide the Netflix access button
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixHideMenu");
				try{
					sdkProvider.getNetflixSdk().hideNetflixAccessButton(RunnerActivity.CurrentActivity);
				}catch (Exception e){
					LogE(e, "Error Hiding Netflix Menu");
				}		
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}

	// Run user check
	public double NetflixCheckUserAuth() {
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixCheckUserAuth");
				try{
					sdkProvider.getNetflixSdk().checkUserAuth(RunnerActivity.CurrentActivity);
				} catch (Exception e) {
					LogE(e, "Error Checking Netflix User Auth");
				}	
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}

	// Set Local
	public double NetflixSetLocal(final String locale) {
		// The locale text is split on "-": "en-US" gives language "en", country "US" and variant
		// ""; "fr" sets only language "fr", leaving country as a new Locale holds it.
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixSetLocal");
				try {
					//Breaks up the string locale
					String[] berakupString = locale.split("-");
					
					Locale localeObj = new Locale();
					
					localeObj.language = berakupString[0];
					if(berakupString.length >= 2){
						localeObj.country = berakupString[1];
					}
					if(berakupString.length >= 3){
						localeObj.variant = berakupString[2];
					}else{
						localeObj.variant = "";
					}

					sdkProvider.getNetflixSdk().setLocale(localeObj);
					
				} catch (Exception e) {
					LogE(e, "Error Setting Netflix Locale");
				}
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}
	
	// Go cloud save thingy
	public double NetflixCloudSave() {
		// Builds and uploads the save on the main thread; the chunks must all have been added
		// before this call, since the runnable reads them when it runs.
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixCloudSave");
				
				try{
					CloudSave cloudSave = sdkProvider.getCloudSave();
					
					// Convert
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					// Holding the lock keeps the chunk methods from changing the list while it is
					// joined; chunks "ab" and "cd" become the bytes of "abcd".
					synchronized (saveChunk) {
					
					for (int i = 0; i < saveChunk.size(); i++) {
						byte[] byteArray = saveChunk.get(i).getBytes(charset);
						outputStream.write(byteArray, 0, byteArray.length);
					}             
						
					// Clears the buffer before the upload is attempted, so the next save starts
					// empty whatever the upload result.
					NetflixCloudSaveChunkClear();	
					
					}
					byte[] byteArray = outputStream.toByteArray();
					
					final SlotInfo slotInfo = new SlotInfo(byteArray);

					// The slot list is fetched only to check for OK status; slot "0" is then
					// written whether or not it already exists.
					cloudSave.getSlotIds(result -> {
						if (result.status == CloudSaveStatus.OK) {	
							cloudSave.saveSlot("0", slotInfo, result2 -> {
								Log.i("yoyo", "saveSlot successful");
							});
						}
					});	
				} catch (Exception e) {
					LogE(e, "Error Saving Data to Cloud");
				}
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}
	
	public double NetflixCloudSaveChunkClear(){
		synchronized (saveChunk) {
			saveChunk.clear();
		}
		return 0;
	}

	public double NetflixCloudSaveChunk(double slotnumber, String saveddata) {
		synchronized (saveChunk) {
			// Call order sets the order of the bytes in the saved slot.
			saveChunk.add(saveddata);
		}
		return 0;
	}
	
	/**
	 * readingSaveData is set before posting, so the game sees the read as busy right away. Only
	 * NFUpdateSaveData, NFSavesConflict, a failed status or an error clears it.
	 */
	public double NetflixCloudRead() {
		// Mark us as reading data
		readingSaveData = true;

		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixCloudRead");
				
				try{
					CloudSave cloudSave = sdkProvider.getCloudSave();

					// Four outcomes: no slots, a conflict, OK data, or another status; each
					// settles readingSaveData.
					cloudSave.getSlotIds(result -> {
						if (result.status == CloudSaveStatus.OK) {
								// An empty slot list counts as a finished read with "" as the
								// data.
								if (result.slotIds.isEmpty()) {
									NFUpdateSaveData("");
									Log.i("yoyo", "readSlot no slots exist!");
								} else {
									// We have slots. Read the first one.
									cloudSave.readSlot("0", result1 -> {
										// On conflict both sides are decoded and stored, and the
										// game reads them through the two conflict getters.
										if(result1.status == CloudSaveStatus.SLOT_CONFLICT){
											
											Log.i("yoyo", "CONFLICT!");
											
											String saveddatacloud = "";
											
											if (result1.conflictResolution.remote.getDataBytes() != null) {
												saveddatacloud = new String(result1.conflictResolution.remote.getDataBytes(), charset);
											}
											
											String saveddatalocal = "";
											
											if (result1.conflictResolution.local.getDataBytes() != null) {
												saveddatalocal = new String(result1.conflictResolution.local.getDataBytes(), charset);
											}
											
											NFSavesConflict(saveddatacloud, saveddatalocal);
											
										} else {
											// OK with null bytes is also a finished read that
											// yields "".
											if(result1.status == CloudSaveStatus.OK){
												
												if (result1.slotInfo.getDataBytes() != null) {
													String message = new String(result1.slotInfo.getDataBytes(), charset);
													
													NFUpdateSaveData(message);
													Log.i("yoyo", "readSlot successful");
												} else {
													NFUpdateSaveData("");
													Log.i("yoyo", "readSlot slot is empty!");
												}

												savesConflict = false;
											} else {
												// Other statuses clear the flag without touching
												// saveDataRead, so NetflixGetSaveData then returns
												// the value from an earlier read.
												readingSaveData = false;
											}
										}
										// Recorded for every readSlot result, including conflicts.
										TESTcloudStatus = result1.status + "";
									});
								}
						} else {
							// A failed slot-list request ends the read with the old data
							// unchanged.
							readingSaveData = false;
						}
					});
				} catch (Exception e) {
					LogE(e, "Error Reading Data from Cloud");
					readingSaveData = false;
				}
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}
	
	public double NetflixResolveConflict(double choice) {
		// A choice of exactly 1 keeps the remote save; any other value, such as 0 or 2, keeps the
		// local one.
		final CloudSaveResolution resType = ((choice == 1) ? CloudSaveResolution.KEEP_REMOTE : CloudSaveResolution.KEEP_LOCAL);
	
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixResolveConflict");
				
				try{
					CloudSave cloudSave = sdkProvider.getCloudSave();

					Log.i("yoyo", "Resolve Type: " + String.valueOf(resType));
					
					// Resolves slot "0" only; savesConflict stays set and the data fields are not
					// updated until a later NetflixCloudRead returns OK.
					cloudSave.resolveConflict("0", resType, result1 -> {
						Log.i("yoyo", "resolveConflict successful");
					});					
				} catch (Exception e) {
					LogE(e, "Error Checking Netflix User Auth");
				}	
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}	
	
	// Delete cloud file
	public double NetflixCloudDelete() {
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixCloudRead");
				
				try{
					CloudSave cloudSave = sdkProvider.getCloudSave();

					cloudSave.getSlotIds(result -> {
						// Deletes slot "0" only when the slot list is OK and not empty; otherwise
						// nothing happens.
						if (result.status == CloudSaveStatus.OK && !result.slotIds.isEmpty()) {
							// We have slots. Delete the first one.
							cloudSave.deleteSlot("0", result1 -> {
								Log.i("yoyo", "deleteSlot successful");
							});
						}
					});
				} catch (Exception e) {
					LogE(e, "Error Deleting Data from Cloud");
				}
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}

	// Get leaderboard info
	public double NetflixGetLeaderboard(final String leaderboardName) {
		// Set before posting so the game can poll at once. It is cleared when the callback sees no
		// entries, when the top-entries page arrives or when the request fails.
		this.fetchingEntries = true;
		
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixGetLeaderboard");
				
				try{
					// Two steps: the info call gives the entry count, and only a positive count
					// leads to fetching the top entries.
					leaderboards.getLeaderboardInfo(leaderboardName, result -> {
						final int count = result.info.getCount();
						hasEntries = false;
						
						if (count > 0) {
							// We have entries.
							hasEntries = true;
							// Get the top 10,000 for now. We need to do paging...
							leaderboards.getTopEntries(leaderboardName, 10000, result1 -> {
								// This page replaces masterEntries, and its cursors become the
								// base for NetflixNavigateLeaderboard.
								final List<LeaderboardEntry> entries = result1.page.getLeaderboardEntries();

								// Update Master entries
								NFUpdateMasterEntries(entries);	
								
								//Global cursors
								startCursor = result1.page.getStartCursor();
								endCursor = result1.page.getEndCursor();
								
								// Cleared only after the entries and cursors are stored, so a poll
								// that sees 0 can read them.
								fetchingEntries = false;
							});
						}else{
							fetchingEntries = false;
						}
					});
				} catch (Exception e) {
					LogE(e, "Error Getting Netflix Leaderboard Info");
					fetchingEntries = false;
				}
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}
	
	//Go backward or forward a page
	public double NetflixNavigateLeaderboard(final String leaderboardName,final double prevornext) {
		// The cursor and direction are picked now on the caller's thread, not when the runnable
		// runs: -1 uses startCursor with BEFORE, any other value, such as 1 or 0, uses endCursor
		// with AFTER.
		this.fetchingEntries = true;
		// Grab the next, part
		String direction = (prevornext == -1.0? startCursor:endCursor);
		// Decide which direction to go in
		final FetchDirection forb = (prevornext == -1.0? FetchDirection.BEFORE: FetchDirection.AFTER);
		
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixNavigateLeaderboard");
				
				try {
					// Without entries, no request is made and fetchingEntries is cleared.
					if(hasEntries) {
						// Fetch a page of six entries
						leaderboards.getMoreEntries(leaderboardName, direction, 6, forb, result -> {
							// The new page of at most six entries replaces masterEntries, so the
							// index getters then cover 0 to 5.
							final List<LeaderboardEntry> entries = result.page.getLeaderboardEntries();
							
							NFUpdateMasterEntries(entries);
							
							final int count = entries.size();

							// Log up to six entries
							for(int i = 0; i < count; ++i){
								// Caps the logging at six entries even if the page holds more.
								if(i >= 6){
									break;
								}
								Log.i("yoyo", "Entry " + i + ": " + entries.get(i));
							}
							
							//Global cursors
							startCursor = result.page.getStartCursor();
							// The page's own cursors become the base for the next navigation step.
							endCursor = result.page.getEndCursor();
							
							fetchingEntries = false;
						});					
					} else {
						fetchingEntries = false;
					}
				} catch (Exception e){
					LogE(e, "Error Getting Netflix Leaderboard Info");
					fetchingEntries = false;
				}
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}
		
	// Return how many pages there are
	public double NetflixGetLeaderboardPageCount(){
		// This counts the entries held, not pages. masterEntries is empty until a fetch has
		// delivered a page.
		return masterEntries.size();
	}

	// Get a record rank
	public double NetflixGetLeaderboardRank(final  double entryID) {
		// An index past the held entries returns -1; a fractional index is truncated, so 2.7 reads
		// entry 2.
		if(entryID >= masterEntries.size()){
			return -1;
		}
		return masterEntries.get((int) entryID).getRank();
	}

	// Get the specific leaderboard score value
	public double NetflixGetLeaderboardScore(final double entryID) {
		if(entryID >= masterEntries.size()){
			return -1;
		}
		return masterEntries.get((int) entryID).getScore();
	}

	// Get the specific leaderboard player ID
	public String NetflixGetLeaderboardPlayerID(final double entryID) {
		// Returns null past the end instead of -1, since the result is a string.
		if(entryID >= masterEntries.size()){
			return null;
		}
		return masterEntries.get((int) entryID).getPlayerIdentity().getPlayerId();
	}

	// Get the specific leaderboard player name
	public String NetflixGetLeaderboardPlayerName(final double entryID) {
		if(entryID >= masterEntries.size()){
			return null;
		}
		return masterEntries.get((int) entryID).getPlayerIdentity().getHandle();
	}

	// Send a score to the leaderboard
	public double NetflixLeaderboardSendScore(final String statName, final double statScore) {
		Handler mainThreadHandler = new Handler(RunnerActivity.CurrentActivity.getApplicationContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
			public void run() {
				Log.i("yoyo", "NetflixWrapper: NetflixLeaderboardSendScore");
				
				try{
					StatItem statItem = new StatItem();
					statItem.name = statName;
					// The score is truncated to a whole number: 123.9 is sent as 123.
					statItem.value = (long) statScore;
					stats.submitStat(statItem);
					
			         // Logged right after submitStat returns, without waiting for any result.
			         Log.i("yoyo", "submitStat successful");

					
				} catch (Exception e) {
					LogE(e, "Error Sending Netflix Leaderboard Score");
				}
			}
		};

		mainThreadHandler.post(myRunnable);
		return 0;
	}

	// Returns true if we are still waiting back, or false if we are good
	// to call the other functions
	public double NetflixFetchingEntries() {
		// Reported as 1 or 0 because the runner side reads these results as doubles.
		return fetchingEntries ? 1 : 0;
	}

	public double NetflixHasEntries() {
		return hasEntries ? 1 : 0;
	}
	
	
	public double NetflixSavesConflict(){
		return savesConflict ? 1 : 0;
	}

	private void NFUpdateSaveData(String data) {
		// Used for both empty and normal reads; the conflict strings keep their earlier values.
		saveDataRead = data;
		readingSaveData = false;
	}

	private void NFSavesConflict(String cloud, String local) {
		saveDataConflictCloud = cloud;
		saveDataConflictLocal = local;
		// The conflict flag is raised before the read is marked finished, so a poll that sees the
		// read done also sees the conflict.
		savesConflict = true;
		readingSaveData = false;
	}

	private void NFUpdateMasterEntries(final List<LeaderboardEntry> entries) {
		// Stores the SDK's list itself, with no copy.
		masterEntries = entries;
	}

	// Return true if we are reading the data back
	public double NetflixReadingSaveData() {
		return readingSaveData ? 1 : 0;
	}

	// Return the loaded save data
	public String NetflixGetSaveData() {
		// While a read is pending this returns "" even when older data is held.
		return readingSaveData ? "" : saveDataRead;
	}
	
	public String NetflixGetConflictCloud() {
		return readingSaveData ? "" : saveDataConflictCloud;
	}
	
	public String NetflixGetConflictLocal() {
		return readingSaveData ? "" : saveDataConflictLocal;
	}
	
	public String NFTESTCloudStatus(){
		// "" until the first readSlot callback has run.
		return TESTcloudStatus;
	}
}
