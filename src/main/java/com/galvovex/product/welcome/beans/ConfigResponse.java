/*
 * Parses JSON configuration text with Gson into a tree of Serializable beans and exposes the
 * result through plain getters and setters. Callers enter through the static parsers:
 * objectFromData and arrayconfigFromData read either the whole string or the JSON stored under one
 * key of a top-level object, and ArticleEntity repeats that pattern for its own type. Gson fills
 * fields by matching JSON keys to field names, so the nested types mirror the shape of the JSON.
 * The one-argument objectFromData then overwrites two group ids from extra keys. Each parse builds
 * fresh objects and keeps no state between calls.
 */
package com.galvovex.product.welcome.beans;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.bean.sugar.FontType;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson matches each JSON key to a field of the same name, since no field here carries a naming
 * annotation. Renaming a field therefore silently stops it from being filled, and it keeps its
 * default value (null, 0 or false). Accessor names can differ from field names without effect on
 * parsing.
 */
public class ConfigResponse implements Serializable{

	/**
	 * Expects str to be a top-level JSON array of config objects. Nothing is caught here, so
	 * malformed text raises Gson's unchecked syntax exception to the caller. For a null or empty
	 * input Gson returns null rather than an empty list, unlike the keyed overload further down.
	 */
	public static List<ConfigResponse> arrayconfigFromData(String str) {

		// The anonymous TypeToken subclass keeps the full generic type ArrayList<ConfigResponse>
		// at runtime. A plain class literal would lose the element type to erasure, and Gson would
		// then build untyped maps instead of ConfigResponse objects.
		Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/**
	 * Reads the text twice: once as an org.json object and once through Gson. If the text is not a
	 * JSON object, for example "[...]" or plain words, the JSONObject constructor throws
	 * JSONException and the method returns null. Gson's own parse errors are not JSONException, so
	 * they are not caught here.
	 */
	public static ConfigResponse objectFromData(String str) {
		try {
			// Building the JSONObject first also checks that the input is an object, and it is
			// needed for the key lookups below.
			JSONObject jsonObject = new JSONObject(str);
			ConfigResponse responsegson = new Gson().fromJson(str,
					ConfigResponse.class);
			// These copies run after Gson has filled the bean, so a value under "5001" replaces
			// any value Gson already took from a "paikeGroupId" key. When the key is absent, the
			// field keeps what Gson set, or null. The same applies to "5002" and baoliaoGroupId.
			if (jsonObject.has("5001")) {
				responsegson.setPaikeGroupId(jsonObject.getString("5001"));
			}
			if (jsonObject.has("5002")) {
				responsegson.setBaoliaoGroupId(jsonObject.getString("5002"));
			}
			return responsegson;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stays null when the JSON has no "siteConfig" object, so callers must check it before
	 * reaching any section.
	 */
	public SiteConfig siteConfig;

	public SiteConfig getSiteConfig() {
		return siteConfig;
	}

	public void setSiteConfig(SiteConfig siteConfig) {
		this.siteConfig = siteConfig;
	}

	/**
	 * Groups the per-feature sections. Each field is filled only when the JSON has an object under
	 * the same key (for example "qa" or "selfMedia"), so any of them can be null.
	 */
	public static class SiteConfig implements Serializable {


		public Qa qa;

		public Subject subject;
		public Discuss discuss;
		public FontList font;
		public App app;
		public SelfMedia selfMedia;

		public App getApp() {
			return app;
		}

		public void setApp(App app) {
			this.app = app;
		}

		public Qa getQa() {
			return qa;
		}

		public void setQa(Qa qa) {
			this.qa = qa;
		}

		public Discuss getDiscuss() {
			return discuss;
		}

		public void setDiscuss(Discuss discuss) {
			this.discuss = discuss;
		}

		public Subject getSubject() {
			return subject;
		}

		public void setSubject(Subject subject) {
			this.subject = subject;
		}

		public FontList getFont() {
			return font;
		}

		public void setFont(FontList font) {
			this.font = font;
		}

		public SelfMedia getSelfMedia() {
			return selfMedia;
		}

		public void setSelfMedia(SelfMedia selfMedia) {
			this.selfMedia = selfMedia;
		}
	}

	/**
	 * Keeps all of its settings as strings, exactly as they arrive. Only the special article count
	 * has a numeric accessor; the cover width and height must be converted by callers.
	 */
	public static class App implements Serializable {

		private String specialArticleCount;
		private String specialCoverWidth;
		private String specialCoverHeight;

		public String getSubscribeArticleCount() {
			return subscribeArticleCount;
		}

		public void setSubscribeArticleCount(String subscribeArticleCount) {
			this.subscribeArticleCount = subscribeArticleCount;
		}

		private String subscribeArticleCount;

		public String getSpecialArticleCount() {
			return specialArticleCount;
		}

		public void setSpecialArticleCount(String articleCount) {
			this.specialArticleCount = articleCount;
		}

		/**
		 * Converts specialArticleCount to an int and never throws. For example, "12" gives 12.
		 * Text that StringUtils.isBlank reports as blank gives 0. "abc" or "3000000000" (beyond
		 * int range) makes Integer.valueOf throw, and the catch then falls through to 0.
		 */
		public int getSpecialArticleCountValue() {
			if (!StringUtils.isBlank(specialArticleCount)) {
				try {
					// Integer.valueOf returns an Integer, which is unboxed to the int result.
					// Surrounding spaces are not trimmed here, so " 12" fails and yields 0.
					return Integer.valueOf(specialArticleCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Reached both for blank input and after a failed parse, so callers cannot tell a
			// missing count from a bad one.
			return 0;
		}

		public String getSpecialCoverWidth() {
			return specialCoverWidth;
		}

		public void setSpecialCoverWidth(String coverWidth) {
			this.specialCoverWidth = coverWidth;
		}

		public String getSpecialCoverHeight() {
			return specialCoverHeight;
		}

		public void setSpecialCoverHeight(String coverHeight) {
			this.specialCoverHeight = coverHeight;
		}
	}

	/**
	 * This class is not static, so each instance holds a hidden reference to an enclosing
	 * ConfigResponse and can only be created through one. Serializing it also serializes that
	 * outer object. The same holds for Qa, askTo and FontList.
	 */
	public class SelfMedia implements Serializable {
		/**
		 * colID
		 * colName
		 * smName
		 * smLogo
		 * protocolTitle
		 * protocolContent
		 * qaAudit
		 * qaOpenShow
		 */
		public String colID;
		public String colName;
		public String smName;
		public String smLogo;
		public String protocolTitle;
		public String protocolContent;
		public String qaAudit;

		/**
		 * Like the other SelfMedia settings, qaOpenShow stays a raw string; nothing in this class
		 * interprets its value.
		 */
		public String getQaOpenShow() {
			return qaOpenShow;
		}

		public void setQaOpenShow(String qaOpenShow) {
			this.qaOpenShow = qaOpenShow;
		}

		public String qaOpenShow;

		public String getColID() {
			return colID;
		}

		public void setColID(String colID) {
			this.colID = colID;
		}

		public String getColName() {
			return colName;
		}

		public void setColName(String colName) {
			this.colName = colName;
		}

		public String getSmName() {
			return smName;
		}

		public void setSmName(String smName) {
			this.smName = smName;
		}

		public String getSmLogo() {
			return smLogo;
		}

		public void setSmLogo(String smLogo) {
			this.smLogo = smLogo;
		}

		public String getProtocolTitle() {
			return protocolTitle;
		}

		public void setProtocolTitle(String protocolTitle) {
			this.protocolTitle = protocolTitle;
		}

		public String getProtocolContent() {
			return protocolContent;
		}

		public void setProtocolContent(String protocolContent) {
			this.protocolContent = protocolContent;
		}

		public String getQaAudit() {
			return qaAudit;
		}

		public void setQaAudit(String qaAudit) {
			this.qaAudit = qaAudit;
		}

		public String getXyAudit() {
			return xyAudit;
		}

		public void setXyAudit(String xyAudit) {
			this.xyAudit = xyAudit;
		}

		public String getSubTopic() {
			return subTopic;
		}

		public void setSubTopic(String subTopic) {
			this.subTopic = subTopic;
		}

		/**
		 * Gson does not depend on where a field is declared, so these two late fields are filled
		 * like the ones listed at the top of the class.
		 */
		public String xyAudit;
		public String subTopic;
	}

	/**
	 * Holds subject settings: two icon sets and two int switches.
	 */
	public static class Subject implements Serializable {

		private DefaultIconsBean defaultIcons;
		private DefaultIconUrlsBean defaultIconUrls;

		/**
		 * An int defaults to 0 when the JSON lacks the key, so 0 cannot be told apart from a
		 * missing value. The same holds for auditType.
		 */
		private int voiceEnabled;

		private int auditType;

		public DefaultIconsBean getDefaultIcons() {
			return defaultIcons;
		}

		public void setDefaultIcons(DefaultIconsBean defaultIcons) {
			this.defaultIcons = defaultIcons;
		}

		public DefaultIconUrlsBean getDefaultIconUrls() {
			return defaultIconUrls;
		}

		public void setDefaultIconUrls(DefaultIconUrlsBean defaultIconUrls) {
			this.defaultIconUrls = defaultIconUrls;
		}

		public int getVoiceEnabled() {
			return voiceEnabled;
		}

		public void setVoiceEnabled(int voiceEnabled) {
			this.voiceEnabled = voiceEnabled;
		}

		public int getAuditType() {
			return auditType;
		}

		public void setAuditType(int auditType) {
			this.auditType = auditType;
		}

		/**
		 * DefaultIconsBean and DefaultIconUrlsBean have the same four fields but are filled from
		 * the separate keys "defaultIcons" and "defaultIconUrls". Changing one type does not
		 * change the other.
		 */
		public static class DefaultIconsBean implements Serializable {

			private String icon1;
			private String icon2;
			private String icon3;
			private String icon4;

			public String getIcon1() {
				return icon1;
			}

			public void setIcon1(String icon1) {
				this.icon1 = icon1;
			}

			public String getIcon2() {
				return icon2;
			}

			public void setIcon2(String icon2) {
				this.icon2 = icon2;
			}

			public String getIcon3() {
				return icon3;
			}

			public void setIcon3(String icon3) {
				this.icon3 = icon3;
			}

			public String getIcon4() {
				return icon4;
			}

			public void setIcon4(String icon4) {
				this.icon4 = icon4;
			}
		}

		public static class DefaultIconUrlsBean implements Serializable {

			private String icon1;
			private String icon2;
			private String icon3;
			private String icon4;

			public String getIcon1() {
				return icon1;
			}

			public void setIcon1(String icon1) {
				this.icon1 = icon1;
			}

			public String getIcon2() {
				return icon2;
			}

			public void setIcon2(String icon2) {
				this.icon2 = icon2;
			}

			public String getIcon3() {
				return icon3;
			}

			public void setIcon3(String icon3) {
				this.icon3 = icon3;
			}

			public String getIcon4() {
				return icon4;
			}

			public void setIcon4(String icon4) {
				this.icon4 = icon4;
			}
		}
	}

	/**
	 * The underscore field names are what Gson matches against the JSON keys. The camel-case
	 * accessors are only Java names, so renaming wordcount_title or wordcount_content would break
	 * parsing.
	 */
	public class Qa implements Serializable {
		public String wordcount_title;
		public String wordcount_content;
		/**
		 * A JSON array of strings under "askTo" becomes this list. It stays null when the key is
		 * absent.
		 */
		public List<String> askTo;

		public String defaultIcon;

		public String getDefaultIcon() {
			return defaultIcon;
		}

		public void setDefaultIcon(String defaultIcon) {
			this.defaultIcon = defaultIcon;
		}

		public String getWordcountTitle() {
			return wordcount_title;
		}

		public void setWordcountTitle(String wordcount_title) {
			this.wordcount_title = wordcount_title;
		}

		public String getWordcountContent() {
			return wordcount_content;
		}

		public void setWordcountContent(String wordcount_content) {
			this.wordcount_content = wordcount_content;
		}

		public List<String> getAskTo() {
			return askTo;
		}

		public void setAskTo(List<String> askTo) {
			this.askTo = askTo;
		}
	}

	public class askTo implements Serializable {
		public String askTo;

		public String getAskTo() {
			return askTo;
		}

		public void setAskTo(String askTo) {
			this.askTo = askTo;
		}
	}

	/**
	 * Boolean switches default to false and countHot defaults to 0 when their keys are missing
	 * from the JSON.
	 */
	public static class Discuss implements Serializable {

        public boolean showDebase; //是否显示点赞操作
        public boolean showCount;//是否显示评论数
        public boolean showAnonymous;//是否显示匿名发布按钮
        public boolean showPic; //是否显示缩略图
        public boolean userLevel; //是否显示用户等级
        public String defaultTitle; //话题/跟帖默认标题
        public String defaultHint; //默认提示
        public String defaultName; //匿名用户名称
        public String defaultIcon; //用户图标
        /**
         * countHot is an int, while countNew and countReply stay strings, so callers must convert
         * those two themselves.
         */
        public int countHot; //最热评论条数
        public String countNew;//最新评论条数
        public String countReply;//话题回复中，展示的评论条数
        public String auditType;   //评论审核
        public String styleType;   //CSS选择器
        public String styleColor;  //自定制颜色

        public String getDefaultTitle() {
            return defaultTitle;
        }

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        public String getDefaultHint() {
            return defaultHint;
        }

        public void setDefaultHint(String defaultHint) {
            this.defaultHint = defaultHint;
        }

        public boolean isUserLevel() {
            return userLevel;
        }

        public void setUserLevel(boolean userLevel) {
            this.userLevel = userLevel;
        }

        public boolean isShowPic() {
            return showPic;
        }

        public void setShowPic(boolean showPic) {
            this.showPic = showPic;
        }

        public boolean isShowAnonymous() {
            return showAnonymous;
        }

        public void setShowAnonymous(boolean showAnonymous) {
            this.showAnonymous = showAnonymous;
        }

        public boolean isShowCount() {
            return showCount;
        }

        public void setShowCount(boolean showCount) {
            this.showCount = showCount;
        }

        public boolean isShowDebase() {
            return showDebase;
        }

        public void setShowDebase(boolean showDebase) {
            this.showDebase = showDebase;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public int getCountHot() {
            return countHot;
        }

        public void setCountHot(int countHot) {
            this.countHot = countHot;
        }

        public String getCountNew() {
            return countNew;
        }

        public void setCountNew(String countNew) {
            this.countNew = countNew;
        }

        public String getCountReply() {
            return countReply;
        }

        public void setCountReply(String countReply) {
            this.countReply = countReply;
        }

        public String getAuditType() {
            return auditType;
        }

        public void setAuditType(String auditType) {
            this.auditType = auditType;
        }

        public String getStyleType() {
            return styleType;
        }

        public void setStyleType(String styleType) {
            this.styleType = styleType;
        }

        public String getStyleColor() {
            return styleColor;
        }

        public void setStyleColor(String styleColor) {
            this.styleColor = styleColor;
        }
    }

	/**
	 * Wraps the font list sent under "list". The element type FontType comes from the bean.sugar
	 * package rather than the FontBean class below, and the list stays null when the key is
	 * absent.
	 */
	public class FontList implements Serializable {
		public List<FontType> list;

		public List<FontType> getList() {
			return list;
		}

		public void setList(List<FontType> list) {
			this.list = list;
		}
	}

	/**
	 * Extends SugarRecord, so instances are ORM records as well as JSON beans. The empty
	 * constructor lets the ORM and Gson create instances reflectively, and the four-argument
	 * constructor fills every field at once.
	 */
	public static class FontBean extends com.orm.SugarRecord implements Serializable {
		public String name;
		public String size;
		public String url;
		public int status;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			// leaves the stored status unchanged
		}

		/**
		 * super() runs SugarRecord's setup before the four values are assigned.
		 */
		public FontBean(String name, String size, String url, int status) {
			super();
			this.name = name;
			this.size = size;
			this.url = url;
			this.status = status;
		}

		public FontBean() {
		}
	}

	/**
	 * The field itself is named setGrey, which is why its accessors are getSetGrey and setSetGrey.
	 */
	private int setGrey;

	private String videoShare;

	private String shareJumpUrl;

	/**
	 * Filled from the "mvod" object. It stays null when the object is absent.
	 */
	private MvodBean mvod;

	private String qaShare;
	private String subjectShare;
	private String entertainmentUrl;
	private String mallUrl;
	private String weatherUrl;
	private ArticleEntity article;

	private String picName;

	/**
	 * Each of the three documents (privacy policy, cancel terms, terms) arrives as an int type
	 * plus an HTML body and a URL. The type is passed through unchanged, and choosing between body
	 * and URL is left to callers.
	 */
	private int privacyPolicyType;
	private String privacyPolicyHtml;
	private String privacyPolicyUrl;
	private String cancelTermsHtml;
	private int cancelTermsType;
	private String cancelTermsUrl;
	private int termsType;
	private String termsHtml;
	private String termsUrl;

	private String liveShare;

	/**
	 * Public and also settable by Gson from "paikeGroupId", but the one-argument objectFromData
	 * can overwrite it afterwards from "5001".
	 */
	public String paikeGroupId;

	private String specialShare;

	private String activityShare;

	/**
	 * The list is filled from the "open" array, with one OpenBean per element. It is null when the
	 * key is missing.
	 */
	private List<OpenBean> open;

	private String activityUrl;

	private String picSmall;
	private String articleShare;
	private String picShare;
	private String version;
	private String picUrlBig;
	private String picUrlMiddle;
	private String amucUrl;

	private String forumShare;

	private String lotteryUrl;
	/**
	 * Kept as a string, with no conversion to a flag.
	 */
	private String canRead;

	public String getArticleShare() {
		return articleShare;
	}

	public int getSetGrey() {
		return setGrey;
	}

	public void setSetGrey(int setGrey) {
		this.setGrey = setGrey;
	}

	public String getVideoShare() {
		return videoShare;
	}

	public void setVideoShare(String videoShare) {
		this.videoShare = videoShare;
	}

	public String getShareJumpUrl() {
		return shareJumpUrl;
	}

	public void setShareJumpUrl(String shareJumpUrl) {
		this.shareJumpUrl = shareJumpUrl;
	}

	public MvodBean getMvod() {
		return mvod;
	}

	public void setMvod(MvodBean mvod) {
		this.mvod = mvod;
	}

	public String getQaShare() {
		return qaShare;
	}

	public void setQaShare(String qaShare) {
		this.qaShare = qaShare;
	}

	public String getSubjectShare() {
		return subjectShare;
	}

	public void setSubjectShare(String subjectShare) {
		this.subjectShare = subjectShare;
	}

	public String getEntertainmentUrl() {
		return entertainmentUrl;
	}

	public void setEntertainmentUrl(String entertainmentUrl) {
		this.entertainmentUrl = entertainmentUrl;
	}

	public String getMallUrl() {
		return mallUrl;
	}

	public void setMallUrl(String mallUrl) {
		this.mallUrl = mallUrl;
	}

	public String getWeatherUrl() {
		return weatherUrl;
	}

	public void setWeatherUrl(String weatherUrl) {
		this.weatherUrl = weatherUrl;
	}

	public ArticleEntity getArticle() {
		return article;
	}

	public void setArticle(ArticleEntity article) {
		this.article = article;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public int getPrivacyPolicyType() {
		return privacyPolicyType;
	}

	public void setPrivacyPolicyType(int privacyPolicyType) {
		this.privacyPolicyType = privacyPolicyType;
	}

	public String getPrivacyPolicyHtml() {
		return privacyPolicyHtml;
	}

	public void setPrivacyPolicyHtml(String privacyPolicyHtml) {
		this.privacyPolicyHtml = privacyPolicyHtml;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
		this.privacyPolicyUrl = privacyPolicyUrl;
	}

	public String getCancelTermsHtml() {
		return cancelTermsHtml;
	}

	public void setCancelTermsHtml(String cancelTermsHtml) {
		this.cancelTermsHtml = cancelTermsHtml;
	}

	public int getCancelTermsType() {
		return cancelTermsType;
	}

	public void setCancelTermsType(int cancelTermsType) {
		this.cancelTermsType = cancelTermsType;
	}

	public String getCancelTermsUrl() {
		return cancelTermsUrl;
	}

	public void setCancelTermsUrl(String cancelTermsUrl) {
		this.cancelTermsUrl = cancelTermsUrl;
	}

	public int getTermsType() {
		return termsType;
	}

	public void setTermsType(int termsType) {
		this.termsType = termsType;
	}

	public String getTermsHtml() {
		return termsHtml;
	}

	public void setTermsHtml(String termsHtml) {
		this.termsHtml = termsHtml;
	}

	public String getTermsUrl() {
		return termsUrl;
	}

	public void setTermsUrl(String termsUrl) {
		this.termsUrl = termsUrl;
	}

	public String getLiveShare() {
		return liveShare;
	}

	public void setLiveShare(String liveShare) {
		this.liveShare = liveShare;
	}

	public String getPaikeGroupId() {
		return paikeGroupId;
	}

	public void setPaikeGroupId(String paikeGroupId) {
		this.paikeGroupId = paikeGroupId;
	}

	public String getSpecialShare() {
		return specialShare;
	}

	public void setSpecialShare(String specialShare) {
		this.specialShare = specialShare;
	}

	public void setArticleShare(String articleShare) {
		this.articleShare = articleShare;
	}

	public String getPicShare() {
		return picShare;
	}

	public void setPicShare(String picShare) {
		this.picShare = picShare;
	}

	public String getPicSmall() {
		return picSmall;
	}

	public void setPicSmall(String picSmall) {
		this.picSmall = picSmall;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPicUrlBig() {
		return picUrlBig;
	}

	public void setPicUrlBig(String picUrlBig) {
		this.picUrlBig = picUrlBig;
	}

	public String getPicUrlMiddle() {
		return picUrlMiddle;
	}

	public void setPicUrlMiddle(String picUrlMiddle) {
		this.picUrlMiddle = picUrlMiddle;
	}

	public String getAmucUrl() {
		return amucUrl;
	}

	public void setAmucUrl(String amucUrl) {
		this.amucUrl = amucUrl;
	}

	public String getForumShare() {
		return forumShare;
	}

	public void setForumShare(String forumShare) {
		this.forumShare = forumShare;
	}

	public String getLotteryUrl() {
		return lotteryUrl;
	}

	public void setLotteryUrl(String lotteryUrl) {
		this.lotteryUrl = lotteryUrl;
	}

	/**
	 * Filled by Gson from "baoliaoGroupId", then possibly overwritten from "5002" by the
	 * one-argument objectFromData.
	 */
	public String baoliaoGroupId;
	private String phoneNo;
	private String paperPeriods;
	private String rootUrl;
	private String appLogo;
	private String pageUrl;
	/**
	 * pageType and pageTime are ints and default to 0 when absent from the JSON.
	 */
	private int pageType;
	private int pageTime;
	private int siteID;
	private String advsUrl;
	private String ssoUrl;
	/** The user tab of the home screen: "1" shows it, after bottom tab ucTabPosition, named ucTabString, icon ucTabIcon. */
	private String ucTabisShow;
	private String ucTabPosition;
	private String ucTabString;
	private String ucTabIcon;

	/**
	 * The four ucTab fields have getters only. Gson writes the private fields directly, so they
	 * are filled from JSON but cannot be changed by other code afterwards.
	 */
	public String getUcTabisShow() {
		return ucTabisShow;
	}

	public String getUcTabPosition() {
		return ucTabPosition;
	}

	public String getUcTabString() {
		return ucTabString;
	}

	public String getUcTabIcon() {
		return ucTabIcon;
	}

	private String template;
	private String templateURL;
	private String backgroundLogo;

	public String getActivityShare() {
		return activityShare;
	}

	public void setActivityShare(String activityShare) {
		this.activityShare = activityShare;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getBaoliaoGroupId() {
		return baoliaoGroupId;
	}

	public void setBaoliaoGroupId(String baoliaoGroupId) {
		this.baoliaoGroupId = baoliaoGroupId;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPaperPeriods() {
		return paperPeriods;
	}

	public void setPaperPeriods(String paperPeriods) {
		this.paperPeriods = paperPeriods;
	}

	public String getRootUrl() {
		return rootUrl;
	}

	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public int getPageTime() {
		return pageTime;
	}

	public void setPageTime(int pageTime) {
		this.pageTime = pageTime;
	}

	public int getSiteID() {
		return siteID;
	}

	public void setSiteID(int siteID) {
		this.siteID = siteID;
	}

	public String getAdvsUrl() {
		return advsUrl;
	}

	public void setAdvsUrl(String advsUrl) {
		this.advsUrl = advsUrl;
	}

	public String getSsoUrl() {
		return ssoUrl;
	}

	public void setSsoUrl(String ssoUrl) {
		this.ssoUrl = ssoUrl;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTemplateURL() {
		return templateURL;
	}

	public void setTemplateURL(String templateURL) {
		this.templateURL = templateURL;
	}

	public String getBackgroundLogo() {
		return backgroundLogo;
	}

	public void setBackgroundLogo(String backgroundLogo) {
		this.backgroundLogo = backgroundLogo;
	}

	public String getCanRead() {
		return this.canRead;
	}

	public void setCanRead(String canRead) {
		this.canRead = canRead;
	}

	/**
	 * Looks up key in a top-level JSON object and parses the value stored there as a list of
	 * configs. Input that is not an object, or a missing key, raises JSONException, and the method
	 * then returns an empty list. The one-argument overload can return null in the same situation.
	 */
	public static List<ConfigResponse> arrayconfigFromData(String str, String key) {
		try {
			List<ConfigResponse> configBeans;
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
			}.getType();
			// The value under key is handed to Gson as text and parsed a second time. The
			// TypeToken keeps the element type, as in the one-argument overload.
			configBeans = new Gson().fromJson(jsonObject.getString(key), listType);
			return configBeans;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns a new empty list rather than null, so callers can iterate the result without a
		// null check after a JSONException.
		return new ArrayList<ConfigResponse>();
	}

	/**
	 * Works like the keyed list parser but returns null when the input is not an object or key is
	 * missing. Unlike the one-argument objectFromData, it does not apply the "5001"/"5002"
	 * overrides.
	 */
	public static ConfigResponse objectFromData(String str, String key) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			ConfigResponse config = new Gson().fromJson(jsonObject.getString(key),
					ConfigResponse.class);
			return config;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Describes an article linked from the configuration. Its static parsers follow the outer
	 * ones: the one-argument forms let Gson errors propagate, while the keyed forms catch
	 * JSONException.
	 */
	public static class ArticleEntity implements Serializable {

		private int linkID;
		private int fileId;
		private String title;
		private String contentUrl;
		private int articleType;

		/**
		 * A null or empty str makes Gson return null here, not an empty list.
		 */
		public static List<ArticleEntity> arrayArticleEntityFromData(String str) {

			Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		/**
		 * Parses a single article object with nothing caught, so malformed text throws to the
		 * caller.
		 */
		public static ArticleEntity objectFromData(String str) {

			return new Gson().fromJson(str, ArticleEntity.class);
		}

		/**
		 * Returns null when str is not a JSON object or lacks key.
		 */
		public static ArticleEntity objectFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key),
						ArticleEntity.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Returns an empty list when str is not a JSON object or lacks key, matching the outer
		 * keyed list parser.
		 */
		public static List<ArticleEntity> arrayArticleEntityFromData(String str, String key) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ArrayList<ArticleEntity>();
		}

		public int getLinkID() {
			return linkID;
		}

		public void setLinkID(int linkID) {
			this.linkID = linkID;
		}

		public int getFileId() {
			return fileId;
		}

		public void setFileId(int fileId) {
			this.fileId = fileId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContentUrl() {
			return contentUrl;
		}

		public void setContentUrl(String contentUrl) {
			this.contentUrl = contentUrl;
		}

		public int getArticleType() {
			return articleType;
		}

		public void setArticleType(int articleType) {
			this.articleType = articleType;
		}
	}

	public List<OpenBean> getOpen() {
		return open;
	}

	public void setOpen(List<OpenBean> open) {
		this.open = open;
	}

	/**
	 * One entry of the top-level "open" list. It carries its link targets, a display time and type
	 * codes, and optionally a nested activity or article detail parsed by Gson into the response
	 * types of those modules.
	 */
	public static class OpenBean implements Serializable {

		private int type;
		// 展示时间
		private int time;
		private String linkUrl;
		private String url;
		private String desc;
		private int articleID;
		private ActivityDetailResponse activity;
		/**
		 * showType and type are raw codes copied from JSON. This class gives them no meaning and
		 * defaults them to 0 when they are absent.
		 */
		private int showType;

		public ActivityDetailResponse getActivity() {
			return activity;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		/**
		 * The dates stay unparsed strings; nothing here compares them with the current time.
		 */
		private String startDate;
		private String endDate;

		public void setActivity(ActivityDetailResponse activity) {
			this.activity = activity;
		}

		public NewsDetailResponse getArticle() {
			return article;
		}

		public void setArticle(NewsDetailResponse article) {
			this.article = article;
		}

		private NewsDetailResponse article;

		public int getShowType() {
			return showType;
		}

		public void setShowType(int showType) {
			this.showType = showType;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getArticleID() {
			return articleID;
		}

		public void setArticleID(int articleID) {
			this.articleID = articleID;
		}
	}

	/**
	 * Groups the mvod settings: a URL, an enable flag that defaults to false when missing, and a
	 * nested ConfigBean.
	 */
	public static class MvodBean implements Serializable {

		private ConfigBean config;
		private String url;
		private boolean enable;

		public ConfigBean getConfig() {
			return config;
		}

		public void setConfig(ConfigBean config) {
			this.config = config;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public boolean isEnable() {
			return enable;
		}

		public void setEnable(boolean enable) {
			this.enable = enable;
		}

		/**
		 * Holds the share texts and numeric limits for mvod. Every int defaults to 0 when its key
		 * is missing, and no units or ranges are enforced here.
		 */
		public static class ConfigBean implements Serializable {

			private String shareContent;
			private String shareTitle;
			private int discussSwitch;
			private int playbackSettings;
			private int contentLen;
			private int videoSize;
			private int maxTime;
			private int minTime;

			public int getPublishButton() {
				return publishButton;
			}

			public void setPublishButton(int publishButton) {
				this.publishButton = publishButton;
			}

			/**
			 * Gson fills publishButton although it is declared after its accessors, because
			 * declaration order does not affect mapping.
			 */
			private int publishButton;

			public String getShareContent() {
				return shareContent;
			}

			public void setShareContent(String shareContent) {
				this.shareContent = shareContent;
			}

			public String getShareTitle() {
				return shareTitle;
			}

			public void setShareTitle(String shareTitle) {
				this.shareTitle = shareTitle;
			}

			public int getDiscussSwitch() {
				return discussSwitch;
			}

			public void setDiscussSwitch(int discussSwitch) {
				this.discussSwitch = discussSwitch;
			}

			public int getPlaybackSettings() {
				return playbackSettings;
			}

			public void setPlaybackSettings(int playbackSettings) {
				this.playbackSettings = playbackSettings;
			}

			public int getContentLen() {
				return contentLen;
			}

			public void setContentLen(int contentLen) {
				this.contentLen = contentLen;
			}

			public int getVideoSize() {
				return videoSize;
			}

			public void setVideoSize(int videoSize) {
				this.videoSize = videoSize;
			}

			public int getMaxTime() {
				return maxTime;
			}

			public void setMaxTime(int maxTime) {
				this.maxTime = maxTime;
			}

			public int getMinTime() {
				return minTime;
			}

			public void setMinTime(int minTime) {
				this.minTime = minTime;
			}
		}
	}

	/** The start-screen ads; each is shown only between its startTime and endTime. */
	private List<AdvEntity> adv;
	/** Icon of the site's official account. */
	private String officialIcon;

	/**
	 * Only getters exist for adv and officialIcon, so they can be set only by Gson during parsing.
	 */
	public List<AdvEntity> getAdv() {
		return adv;
	}

	public String getOfficialIcon() {
		return officialIcon;
	}

	/**
	 * A start-screen ad: a picture (imgUrl) or video (videoUrl, .mp4) shown pageTime seconds; a tap
	 * opens contentUrl (type 0 an article with id advID, 4 a link).
	 */
	public static class AdvEntity implements Serializable {
		/**
		 * The AdvEntity fields have getters only and are filled solely by Gson. startTime and
		 * endTime stay strings and are not compared with any clock inside this class.
		 */
		private int advID;
		private int type;
		private String title;
		private String imgUrl;
		private String videoUrl;
		private String contentUrl;
		private String startTime;
		private String endTime;
		private int pageTime;

		public int getAdvID() {
			return advID;
		}

		public int getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getContentUrl() {
			return contentUrl;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public int getPageTime() {
			return pageTime;
		}
	}
}
