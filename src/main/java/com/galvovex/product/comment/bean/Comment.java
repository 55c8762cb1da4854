/*
 * Holds one comment read from a server JSON object: counts, author, media links, location, parent
 * comment data and nested top replies. The JSON constructor fills most fields with org.json opt
 * methods, so a missing key leaves a default instead of throwing, and the remaining fields are set
 * through setters. The like flow reads getId, getUserID and getCountPraise and writes
 * setCountPraise. The class and its nested types are Serializable, so instances can be serialized
 * whole.
 */
package com.galvovex.product.comment.bean;

import util.JsonParser;
import util.StringUtils2;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *评论实体类
 */

public class Comment implements Serializable {
	/**
	 * getId, getCommentId, setId and setCommentId all read or write this one public field.
	 */
	public int id;
	private String content;
	private int userID;
	private String userName;
	private ArrayList<String> imgUrl;
	private ArrayList<String> videoUrl;
	private String created;
	private int countPraise;
	private int countDiscuss;
	private double longitude;
	private double latitude;
	private String location;
	private String articleId;
	private int articleType;
	private String articleTitle;
	private String attr;
	private int parentID;
	private String parentUser;
	private int parentUserID;
	private String parentContent;
	private int articleID;
	private String userIcon;
	/**
	 * Filled only by the JSON constructor, from the text under the "info" key.
	 */
	public Info info;
	private int sourceType;
	private String topic;
	private int isWonderful;//加精
	private boolean isHotComment = false;//是否是热门评论
	private ArrayList<Attachment> attachments;

	/**
	 * Nested replies, set only through setTopDiscuss and never by the JSON constructor.
	 */
	private ArrayList<Comment> topDiscuss;

	/**
	 * Extra article and parent-comment data taken from the "info" key, with public fields that
	 * JsonParser fills.
	 */
	public static class Info implements Serializable {
		public String articleUrl;
		public String articleUrlPad;
		public ArrayList<ParentAtts> parentAtts;

		public String parentContent;
		public String parentUser;

		public String parentTime;
		public int articleType;
	}

	/**
	 * One entry of the "attachments" list, holding a url and an integer type.
	 */
	public static class Attachment implements Serializable {
		public String url;
		public int type;
	}

	/**
	 * Has the same shape as Attachment and is used for Info.parentAtts.
	 */
	public static class ParentAtts implements Serializable {
		public String url;
		public int type;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public int getArticleType() {
		return articleType;
	}

	public ArrayList<Attachment> getAttachments() {
		return attachments;
	}

	public String getAttr() {
		return attr;
	}

	public int getCommentId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getCountDiscuss() {
		return countDiscuss;
	}

	public int getCountPraise() {
		return countPraise;
	}

	public String getCreated() {
		return created;
	}

	public int getId() {
		return id;
	}

	public ArrayList<String> getImgUrl() {
		return imgUrl;
	}

	public boolean getIsHotComment() {
		return isHotComment;
	}

	public int getIsWonderful() {
		return isWonderful;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getParentContent() {
		return parentContent;
	}

	public int getParentID() {
		return parentID;
	}

	public String getParentUser() {
		return parentUser;
	}

	public int getParentUserID() {
		return parentUserID;
	}


	public ArrayList<Comment> getTopDiscuss() {
		return topDiscuss;
	}


	public int getUserID() {
		return userID;
	}

	/**
	 * A URL that contains "?" gets "&time=" plus the current time as yyyyMMddHHmm, so the returned
	 * value changes once a minute; a URL without "?" is returned as is. userIcon must not be null
	 * here, and the JSON constructor sets it through optString, which gives an empty string for a
	 * missing key.
	 */
	public String getUserIcon() {
		if (userIcon.contains("?")){
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			String endTime = dateFormat.format(new Date());
			return userIcon + "&time=" + endTime;
		}
		return userIcon;
	}

	public String getUserName() {
		return userName;
	}

	public ArrayList<String> getVideoUrl() {
		return videoUrl;
	}

	public void setArticleId(String artId) {
		this.articleId = artId;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public void setArticleType(int articleType) {
		this.articleType = articleType;
	}

	public void setAttachments(ArrayList<Attachment> attachments) {
		this.attachments = attachments;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setCommentId(int commentId) {
		this.id = commentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountDiscuss(int countDiscuss) {
		this.countDiscuss = countDiscuss;
	}

	public void setCountPraise(int countPraise) {
		this.countPraise = countPraise;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgUrl(ArrayList<String> imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsHotComment(boolean isHotComment) {
		this.isHotComment = isHotComment;
	}

	public void setIsWonderful(int isWonderful) {
		this.isWonderful = isWonderful;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setParentContent(String parentContent) {
		this.parentContent = parentContent;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public void setParentUser(String parentUser) {
		this.parentUser = parentUser;
	}

	public void setParentUserID(int parentUserID) {
		this.parentUserID = parentUserID;
	}

	public void setTopDiscuss(ArrayList<Comment> topDiscuss) {
		this.topDiscuss = topDiscuss;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}


	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVideoUrl(ArrayList<String> videoUrl) {
		this.videoUrl = videoUrl;
	}

	public Comment() {
	}

	@Override
	public String toString() {
		// Prints only the core fields; info, attachments, topDiscuss, videoUrl and some others are
		// left out.
		return "Comment [id=" + id + ", content=" + content + ", userID=" + userID + ", userName=" + userName + ", imgUrl=" + imgUrl + ", created=" + created + ", countPraise=" + countPraise + ", countDiscuss=" + countDiscuss + ", longitude=" + longitude + ", latitude=" + latitude + ", location=" + location + ", articleId=" + articleId + ", articleType=" + articleType + ", articleTitle=" + articleTitle + ", attr=" + attr + ", parentID=" + parentID + ", parentUser=" + parentUser + ", parentUserID=" + parentUserID + ", parentContent=" + parentContent + "]";
	}

	/**
	 * Parses one comment object. videoUrl and imgUrl each accept either a JSON array or a single
	 * string: an array's items are copied, a single string that StringUtils2.isEmpty does not
	 * reject becomes a one-item list, and otherwise the list stays empty but is never null. For
	 * example, "imgUrl":"a.jpg" gives [a.jpg], and "imgUrl":["a.jpg","b.jpg"] gives both items.
	 */
	public Comment(JSONObject jsonObj) {
		id = jsonObj.optInt("id");
		videoUrl = new ArrayList<String>();
		JSONArray videoUrlArray = jsonObj.optJSONArray("videoUrl");
		if (videoUrlArray != null) {
			for (int i = 0, length = videoUrlArray.length(); i < length; i++) {
				String item = videoUrlArray.optString(i);
				if (item != null) {
					videoUrl.add(item);
				}
			}
		} else {
			String url = jsonObj.optString("videoUrl");
			if (!StringUtils2.isEmpty(url)) {
				videoUrl.add(url);
			}
		}
		userID = jsonObj.optInt("userID");
		imgUrl = new ArrayList<String>();
		JSONArray imgUrlArray = jsonObj.optJSONArray("imgUrl");
		if (imgUrlArray != null) {
			for (int i = 0, length = imgUrlArray.length(); i < length; i++) {
				String item = imgUrlArray.optString(i);
				if (item != null) {
					imgUrl.add(item);
				}
			}
		} else {
			String url = jsonObj.optString("imgUrl");
			if (!StringUtils2.isEmpty(url)) {
				imgUrl.add(url);
			}
		}
		// "articleID" is read twice: as text into articleId and as a number into articleID, where
		// optInt gives 0 if the value is not numeric.
		articleId = jsonObj.optString("articleID");
		// "topic" likewise fills both articleTitle and topic.
		articleTitle = jsonObj.optString("topic");
		// optDouble gives NaN for a missing key, so these coordinates can be NaN rather than 0.
		longitude = jsonObj.optDouble("longitude");
		userIcon = jsonObj.optString("userIcon");
		parentID = jsonObj.optInt("parentID");
		latitude = jsonObj.optDouble("latitude");
		userName = jsonObj.optString("userName");
		location = jsonObj.optString("location");
		countDiscuss = jsonObj.optInt("countDiscuss");
		created = jsonObj.optString("created");
		// optInt gives 0 for a missing count, so a comment without countPraise starts with zero
		// likes.
		countPraise = jsonObj.optInt("countPraise");
		content = jsonObj.optString("content");
		articleID = jsonObj.optInt("articleID");
		sourceType = jsonObj.optInt("sourceType");
		topic = jsonObj.optString("topic");
		isWonderful = jsonObj.optInt("isWonderful");

		// A nested object or array under these keys reaches JsonParser as JSON text through
		// optString; a missing key hands it an empty string.
		String infoStr = jsonObj.optString("info");
		if (infoStr != null) {
			info = JsonParser.parseObject(infoStr,Info.class);
		}
		String attachmentsStr = jsonObj.optString("attachments");
		if (attachmentsStr != null) {
			attachments = JsonParser.parseList(attachmentsStr, Attachment.class);
		}
	}

}
