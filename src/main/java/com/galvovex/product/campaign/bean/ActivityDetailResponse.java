/*
 * Models one activity-detail payload read from JSON. objectFromData turns a JSON string into an
 * instance through Gson, which fills the fields below by name, including the nested Info,
 * SignFormBean and ShopsBean objects. On top of what it inherits from NewsDetailResponse, it adds
 * sign-up and schedule times, payment flags, a sign-up form description and a shop list.
 * getStatusIndex derives a status code from three of the time strings by delegating to
 * ActivityBean.getStatus. getHasEnter converts the textual hasEnter field to an int each time it
 * is read.
 */
package com.galvovex.product.campaign.bean;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailResponse extends NewsDetailResponse {

	/**
	 * Returns null rather than throwing when the text is not JSON of the expected shape. Both
	 * IllegalArgumentException and JsonSyntaxException are caught, their stack trace is printed,
	 * and control falls through to the final return. Gson itself also returns null for a null or
	 * empty string, so callers must check the result for null. A new Gson is built on each call,
	 * so nothing is kept between calls.
	 */
	public static ActivityDetailResponse objectFromData(String str) {

		try {
			return new Gson().fromJson(str,
					ActivityDetailResponse.class);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * activityOpt is not declared in this class, so both accessors read and write the inherited
	 * field of that name.
	 */
	@Override
	public int getActivityOpt() {
		return activityOpt;
	}

	@Override
	public void setActivityOpt(int activityOpt) {
		this.activityOpt = activityOpt;
	}

	/**
	 * Image record held by Info as vs_head_voteimage. As a non-static inner class, any instance
	 * built in code needs an enclosing ActivityDetailResponse, as in outer.new
	 * Vs_head_voteimage().
	 */
	public class Vs_head_voteimage implements Serializable {

		private String vi_address;
		private int vi_classification;
		private int vi_height;
		private int vi_id;
		private String vi_name;
		private int vi_optionsid;
		private int vi_size;
		private String vi_type;
		private String vi_uploadtime;
		private int vi_voteid;
		private int vi_width;

		public String getVi_address() {
			return this.vi_address;
		}

		public int getVi_classification() {
			return this.vi_classification;
		}

		public int getVi_height() {
			return this.vi_height;
		}

		public int getVi_id() {
			return this.vi_id;
		}

		public String getVi_name() {
			return this.vi_name;
		}

		public int getVi_optionsid() {
			return this.vi_optionsid;
		}

		public int getVi_size() {
			return this.vi_size;
		}

		public String getVi_type() {
			return this.vi_type;
		}

		public String getVi_uploadtime() {
			return this.vi_uploadtime;
		}

		public int getVi_voteid() {
			return this.vi_voteid;
		}

		public int getVi_width() {
			return this.vi_width;
		}

		public void setVi_address(String vi_address) {
			this.vi_address = vi_address;
		}

		public void setVi_classification(int vi_classification) {
			this.vi_classification = vi_classification;
		}

		public void setVi_height(int vi_height) {
			this.vi_height = vi_height;
		}

		public void setVi_id(int vi_id) {
			this.vi_id = vi_id;
		}

		public void setVi_name(String vi_name) {
			this.vi_name = vi_name;
		}

		public void setVi_optionsid(int vi_optionsid) {
			this.vi_optionsid = vi_optionsid;
		}

		public void setVi_size(int vi_size) {
			this.vi_size = vi_size;
		}

		public void setVi_type(String vi_type) {
			this.vi_type = vi_type;
		}

		public void setVi_uploadtime(String vi_uploadtime) {
			this.vi_uploadtime = vi_uploadtime;
		}

		public void setVi_voteid(int vi_voteid) {
			this.vi_voteid = vi_voteid;
		}

		public void setVi_width(int vi_width) {
			this.vi_width = vi_width;
		}

	}

	/**
	 * The only static nested type here, so it can be created without an enclosing response. The
	 * response keeps these in signForm, one per element of the JSON array, and option holds that
	 * element's strings in array order.
	 */
	public static class SignFormBean implements Serializable {

		private String code;
		private String id;
		private int isVideoEdit;
		private int isneed;
		private String order;
		private String tipMessage;
		private String type;
		private List<String> option;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getIsVideoEdit() {
			return isVideoEdit;
		}

		public void setIsVideoEdit(int isVideoEdit) {
			this.isVideoEdit = isVideoEdit;
		}

		public int getIsneed() {
			return isneed;
		}

		public void setIsneed(int isneed) {
			this.isneed = isneed;
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}

		public String getTipMessage() {
			return tipMessage;
		}

		public void setTipMessage(String tipMessage) {
			this.tipMessage = tipMessage;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public List<String> getOption() {
			return option;
		}

		public void setOption(List<String> option) {
			this.option = option;
		}
	}

	/**
	 * Reached through getInfo. Like Vs_head_voteimage and ShopsBean, it is a non-static inner
	 * class, so building one by hand needs an enclosing response. Its time fields stay plain
	 * strings and are not parsed anywhere in this class.
	 */
	public class Info implements Serializable {

		private String vs_activity_intro;
		private String vs_aftershow_content;
		private String vs_created;
		private String vs_endtime;
		private String vs_footersword;
		private Vs_head_voteimage vs_head_voteimage;
		private int vs_hide_voteresult;
		private String vs_hostunit;
		private int vs_id;
		private String vs_last_modified;
		private int vs_openvote;
		private int vs_option_isnull;
		private int vs_optiontype;
		private int vs_pageview;
		private String vs_startime;
		private String vs_title;
		private int vs_totalvotes;
		private int vs_types;
		private int vs_validate_code;
		private int vs_vote_inapp;
		private int vs_vote_mode;
		private int vs_vote_page_style;
		private int vs_vote_repeat_one;
		private int vs_vote_type;

		public String getVs_activity_intro() {
			return this.vs_activity_intro;
		}

		public String getVs_aftershow_content() {
			return this.vs_aftershow_content;
		}

		public String getVs_created() {
			return this.vs_created;
		}

		public String getVs_endtime() {
			return this.vs_endtime;
		}

		public String getVs_footersword() {
			return this.vs_footersword;
		}

		public Vs_head_voteimage getVs_head_voteimage() {
			return this.vs_head_voteimage;
		}

		public int getVs_hide_voteresult() {
			return this.vs_hide_voteresult;
		}

		public String getVs_hostunit() {
			return this.vs_hostunit;
		}

		public int getVs_id() {
			return this.vs_id;
		}

		public String getVs_last_modified() {
			return this.vs_last_modified;
		}

		public int getVs_openvote() {
			return this.vs_openvote;
		}

		public int getVs_option_isnull() {
			return this.vs_option_isnull;
		}

		public int getVs_optiontype() {
			return this.vs_optiontype;
		}

		public int getVs_pageview() {
			return this.vs_pageview;
		}

		public String getVs_startime() {
			return this.vs_startime;
		}

		public String getVs_title() {
			return this.vs_title;
		}

		public int getVs_totalvotes() {
			return this.vs_totalvotes;
		}

		public int getVs_types() {
			return this.vs_types;
		}

		public int getVs_validate_code() {
			return this.vs_validate_code;
		}

		public int getVs_vote_inapp() {
			return this.vs_vote_inapp;
		}

		public int getVs_vote_mode() {
			return this.vs_vote_mode;
		}

		public int getVs_vote_page_style() {
			return this.vs_vote_page_style;
		}

		public int getVs_vote_repeat_one() {
			return this.vs_vote_repeat_one;
		}

		public int getVs_vote_type() {
			return this.vs_vote_type;
		}

		public void setVs_activity_intro(String vs_activity_intro) {
			this.vs_activity_intro = vs_activity_intro;
		}

		public void setVs_aftershow_content(String vs_aftershow_content) {
			this.vs_aftershow_content = vs_aftershow_content;
		}

		public void setVs_created(String vs_created) {
			this.vs_created = vs_created;
		}

		public void setVs_endtime(String vs_endtime) {
			this.vs_endtime = vs_endtime;
		}

		public void setVs_footersword(String vs_footersword) {
			this.vs_footersword = vs_footersword;
		}

		public void setVs_head_voteimage(Vs_head_voteimage vs_head_voteimage) {
			this.vs_head_voteimage = vs_head_voteimage;
		}

		public void setVs_hide_voteresult(int vs_hide_voteresult) {
			this.vs_hide_voteresult = vs_hide_voteresult;
		}

		public void setVs_hostunit(String vs_hostunit) {
			this.vs_hostunit = vs_hostunit;
		}

		public void setVs_id(int vs_id) {
			this.vs_id = vs_id;
		}

		public void setVs_last_modified(String vs_last_modified) {
			this.vs_last_modified = vs_last_modified;
		}

		public void setVs_openvote(int vs_openvote) {
			this.vs_openvote = vs_openvote;
		}

		public void setVs_option_isnull(int vs_option_isnull) {
			this.vs_option_isnull = vs_option_isnull;
		}

		public void setVs_optiontype(int vs_optiontype) {
			this.vs_optiontype = vs_optiontype;
		}

		public void setVs_pageview(int vs_pageview) {
			this.vs_pageview = vs_pageview;
		}

		public void setVs_startime(String vs_startime) {
			this.vs_startime = vs_startime;
		}

		public void setVs_title(String vs_title) {
			this.vs_title = vs_title;
		}

		public void setVs_totalvotes(int vs_totalvotes) {
			this.vs_totalvotes = vs_totalvotes;
		}

		public void setVs_types(int vs_types) {
			this.vs_types = vs_types;
		}

		public void setVs_validate_code(int vs_validate_code) {
			this.vs_validate_code = vs_validate_code;
		}

		public void setVs_vote_inapp(int vs_vote_inapp) {
			this.vs_vote_inapp = vs_vote_inapp;
		}

		public void setVs_vote_mode(int vs_vote_mode) {
			this.vs_vote_mode = vs_vote_mode;
		}

		public void setVs_vote_page_style(int vs_vote_page_style) {
			this.vs_vote_page_style = vs_vote_page_style;
		}

		public void setVs_vote_repeat_one(int vs_vote_repeat_one) {
			this.vs_vote_repeat_one = vs_vote_repeat_one;
		}

		public void setVs_vote_type(int vs_vote_type) {
			this.vs_vote_type = vs_vote_type;
		}

	}

	public int entryType;
	public String attachments;
	public String organizer;
	public double cost;
	public double deposit;
	public int participationType;
	public String targetNum;
	public String entryOrder;
	/**
	 * startSignTime, endSignTime and endTime feed getStatusIndex and must follow the "yyyy-MM-dd
	 * HH:mm:ss" pattern, or it returns -1. startTime is not used there.
	 */
	public String startSignTime;
	public String endSignTime;
	public String startTime;
	public String endTime;
	public String position;

	public String activityStatus;
	public int participatorNum;

	// 是否开启学生姓名录取(0 开启 1关闭）
	public int nameListExist;
	/**
	 * Held as a String here, unlike the int field of the same name in ActivityBean, so code that
	 * copies between the two must convert.
	 */
	public String theNewsID;

	public String theContentUrl;

	public int score;

	public int signup;
	public int statusEntry;

	public int costType;

	public int limitShop;

	/**
	 * Both lists are private and reached only through their accessors. Nothing here initializes
	 * them, so either stays null when the JSON lacks its key.
	 */
	private List<SignFormBean> signForm;
	private List<ShopsBean> shops;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Declared after its accessors. Field order does not matter to Gson, which matches fields by
	 * name.
	 */
	private String state;

	/**
	 * One entry of the shops list. Coordinates (positionX, longitude, latitude) are kept as
	 * strings exactly as read, and nothing in this class converts them to numbers.
	 */
	public class ShopsBean implements Serializable {
		private String shopID;
		private String shopIcon;
		private String shopName;
		private String telphone;
		private String positionX;
		private String longitude;
		private String latitude;
		private int surplusRegistNum;
		private int totalNum;

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getPositionX() {
			return positionX;
		}

		public void setPositionX(String positionX) {
			this.positionX = positionX;
		}

		public String getShopID() {
			return shopID;
		}

		public void setShopID(String shopID) {
			this.shopID = shopID;
		}

		public String getShopIcon() {
			return shopIcon;
		}

		public void setShopIcon(String shopIcon) {
			this.shopIcon = shopIcon;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getTelphone() {
			return telphone;
		}

		public void setTelphone(String telphone) {
			this.telphone = telphone;
		}

		public int getTotalNum() {
			return totalNum;
		}

		public void setTotalNum(int totalNum) {
			this.totalNum = totalNum;
		}

		public int getSurplusRegistNum() {
			return surplusRegistNum;
		}

		public void setSurplusRegistNum(int surplusRegistNum) {
			this.surplusRegistNum = surplusRegistNum;
		}
	}

	/**
	 * Kept as a raw string, and no accessor here interprets it.
	 */
	private String ac_entryStatus;

	public String getAc_entryStatus() {
		return ac_entryStatus;
	}

	public List<SignFormBean> getSignForm() {
		return signForm;
	}

	public int getSignup() {
		return signup;
	}

	/**
	 * 根据时间判断返回当前活动的状态
	 */
	public int getStatusIndex() {
		// Delegates to the three-argument ActivityBean.getStatus, which returns -1 if any of the
		// three strings is blank or fails to parse, and otherwise compares the current clock time.
		// Before startSignTime the result is 0; up to and including endSignTime it is 3. Once the
		// clock is past endSignTime but not past endTime, both earlier branches fail and the
		// result is ACTIVITY_STATUS_OVER (2); after endTime it is 4. The result follows the clock,
		// so two calls on the same object can differ.
		return ActivityBean.getStatus(startSignTime, endSignTime, endTime);
	}

	/**
	 * Both are raw ints, and no accessor in this class interprets their values.
	 */
	private int wxPay;
	private int alipay;

	public int getAlipay() {
		return alipay;
	}

	public int getWxPay() {
		return wxPay;
	}

	/**
	 * Converts on every call. When StringUtils2.isEmpty reports the field empty, the result is 0;
	 * otherwise Integer.valueOf parses it, so "1" gives 1. Text that is not a decimal integer,
	 * such as "yes", throws NumberFormatException to the caller.
	 */
	public int getHasEnter() {
		if (StringUtils2.isEmpty(hasEnter))
			return 0;
		else
			return Integer.valueOf(hasEnter);
	}

	// 1：已录取，0：未录
	private String hasEnter;

	/**
	 * A plain int taken from JSON. It is separate from, and never checked against, the status that
	 * getStatusIndex computes from the time strings.
	 */
	private int isbegin;

	public int getIsbegin() {
		return isbegin;
	}

	public Info getInfo() {
		return info;
	}

	public String getLinkattr() {
		return linkattr;
	}

	private String linkattr;

	/**
	 * Stays null when the JSON has no matching object, so callers of getInfo must handle null
	 * before reaching the nested Vs_head_voteimage.
	 */
	private Info info;

	public void setIsbegin(int isbegin) {
		this.isbegin = isbegin;
	}

	public void setHasEnter(String hasEnter) {
		this.hasEnter = hasEnter;
	}

	public void setAlipay(int alipay) {
		this.alipay = alipay;
	}

	public void setWxPay(int wxPay) {
		this.wxPay = wxPay;
	}

	public void setSignup(int signup) {
		this.signup = signup;
	}

	public void setSignForm(List<SignFormBean> signForm) {
		this.signForm = signForm;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public void setLinkattr(String linkattr) {
		this.linkattr = linkattr;
	}

	public void setAc_entryStatus(String ac_entryStatus) {
		this.ac_entryStatus = ac_entryStatus;
	}

	/**
	 * @return the shops
	 */
	public List<ShopsBean> getShops() {
		return shops;
	}

	/**
	 * @param shops
	 *            the shops to set
	 */
	public void setShops(List<ShopsBean> shops) {
		this.shops = shops;
	}

}
