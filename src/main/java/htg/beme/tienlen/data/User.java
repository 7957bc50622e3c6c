/*
 * Holds one player's profile, statistics and display state. Core fields are private behind getters
 * and setters, while location fields such as room and table ids are public. Per-game results live
 * as GameLevel entries in vLevel. The avatar Drawable and the loaded flag support lazy image
 * loading. A loader marks loaded before fetching from imgAvatar and stores the result later with
 * setAvatar, as TopUserAdapter does.
 */
package htg.beme.tienlen.data;

import android.graphics.drawable.Drawable;

import java.util.Vector;

public class User {
	private String username;
	private String status;
	private int level;
	private int win;
	private int loose;
	private long balance;
	/**
	 * TopUserAdapter uses this as an index into its VIP badge table, where only 1 to 8 show a
	 * badge.
	 */
	private int god;
	/**
	 * Source handed to the avatar download. When it is null, TopUserAdapter starts no fetch.
	 */
	private String imgAvatar;
	private int gender;
	/**
	 * Starts false, so a user shows as offline until setOnline(true) is called.
	 */
	private boolean online = false;
	private String birthDay;
	private int serverId;
	private String guildName;
	private String guildIcon;
	private String rank;
	private String experience;
	private String fullname;
	private String relationship;
	private String phone;
	private String address;
	private String info;
	/**
	 * Null until a download succeeds. TopUserAdapter sets it from its worker thread, then rounds
	 * it into a bitmap when drawing the row.
	 */
	private Drawable avatar;
	/**
	 * Becomes true once an avatar download has been started, whether or not it succeeded, which
	 * keeps loaders from fetching twice.
	 */
	private boolean loaded = false;

	public String point;
	/**
	 * Defaults to the empty string rather than null.
	 */
	public String screen_name = "";
	public String addtionInfo;
	public String gameCode, gameName, roomName, tableName;
	public int roomId, tableId;
	public boolean isShow = false;
	public boolean onSelected = false;
	/**
	 * Per-game level records. The list starts empty rather than null.
	 */
	public Vector<GameLevel> vLevel = new Vector<GameLevel>();

	/**
	 * Level, win and loss counts and progress values for the single game named by game.
	 */
	public static class GameLevel {
		private String game;
		private int level;
		private int win;
		private int loose;
		private int percentToNextLevel;
		private String exp;

		public String getGame() {
			return game;
		}

		public void setGame(String game) {
			this.game = game;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getWin() {
			return win;
		}

		public void setWin(int win) {
			this.win = win;
		}

		public int getLoose() {
			return loose;
		}

		public void setLoose(int loose) {
			this.loose = loose;
		}

		public void setPercentToNextLevel(int percentToNextLevel) {
			this.percentToNextLevel = percentToNextLevel;
		}

		public void setExp(String exp) {
			this.exp = exp;
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getLoose() {
		return loose;
	}

	public void setLoose(int loose) {
		this.loose = loose;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public int getGod() {
		return god;
	}

	public void setGod(int god) {
		this.god = god;
	}

	public String getImgAvatar() {
		return imgAvatar;
	}

	public void setImgAvatar(String imgAvatar) {
		this.imgAvatar = imgAvatar;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getGuildName() {
		return guildName;
	}

	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	public void setGuildIcon(String guildIcon) {
		this.guildIcon = guildIcon;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Drawable getAvatar() {
		return avatar;
	}

	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
