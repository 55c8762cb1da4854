package com.galvovex.product.campaign.bean;

import com.galvovex.mobile.common.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Data holder for one activity entry. The status helpers are static, and ActivityDetailResponse
 * calls the three-argument getStatus with its own time strings, so both classes classify
 * activities by the same rules.
 */
public class ActivityBean implements Serializable {

	/**
	 * These codes come back from the getStatus methods. The three-argument form returns 0, 3, 2 or
	 * 4. The two-argument form returns 5, 3 or 4. Both return -1 when either signup time is blank.
	 */
	public static final int ACTIVITY_STATUS_NOTSTART = 0; // 未开始报名
	public static final int ACTIVITY_STATUS_DOING = 1; // 进行中
	public static final int ACTIVITY_STATUS_OVER = 2; // 已结束
	public static final int ACTIVITY_STATUS_ING = 3;
	public static final int ACTIVITY_STATUS_ACTIVITY_OVER = 4;
	public static final int ACTIVITY_STATUS_ACTIVITY_NOTSTART = 5;

	/**
	 * This value is kept exactly as set. Nothing here checks it against the status that
	 * getStatusIndex works out from the time fields.
	 */
	String activityStatus;
	String articleType;
	String attAbstract;
	String attachments;
	String content;
	int count;
	int countClick;//浏览数
	int countDiscuss;
	int countLimited;
	int countPraise;
	String discussClosed;
	String endSignTime;
	String endTime;
	int entryType;
	int fileId;
	String linkUrl;
	int nameListExist;
	int participatorNum;
	String picBig;
	String picMiddle;
	String picSmall;
	String position;
	String publishtime;
	String shareUrl;
	String startSignTime;
	String startTime;
	int statusEntry;
	int theNewsID;
	String theContentUrl;
	String theShareUrl;
	String title;
	int type;
	String version;
	List<String> pics;
	String imageUrl; // news中的字段。

	private List<ActivityTags> tags;// 活动标签
	String[] nameList;// 学生姓名
	
	
	
	/**
	 * 判断时间是否已经过期
	 * @param dateStr
	 * @return
	 */
	public static boolean isExpired(String dateStr){
		// Each call makes its own formatter because SimpleDateFormat holds mutable parse state and
		// is not thread-safe. Times are read in the default time zone. Parsing is lenient by
		// default, so out-of-range fields roll over instead of being rejected, and any text after
		// the seconds is ignored.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean flag = false;
		
		Date date = null;
		try {
			date = sdf.parse(dateStr); // 获取传进来的日期对象
		} catch (ParseException e) {
			System.out.println(e.getMessage());
			return false;
		}
		Date currentTime = new Date(); // 获取當前的日期对象
		// Expiry is strict. If the date parses to 1000 ms and now is 1000 ms, the result is false.
		// At 1001 ms it is true.
		if(currentTime.after(date)){
			return true;
		}
		return flag;	
	}
	
	
	/**
	 * 获取活动的状态，是已开始还是未开始或者有没有结束。
	 * @return
	 */
	public static int getStatus(String startSignTime,String endSignTime,String endTime){
		// All three times must use the "yyyy-MM-dd HH:mm:ss" format. The branches below assume
		// startSignTime <= endSignTime <= endTime.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentTime = new Date(); // 获取當前的日期对象
		long curTime = currentTime.getTime();
		
		long startSignTimeLong = 0;
		// The two signup times and endTime are all checked for blanks here.
		if(StringUtils.isBlank(startSignTime)||StringUtils.isBlank(endSignTime)||StringUtils.isBlank(endTime)){//如果任意一个字段为空则直接返回-1
			return -1;
		}
		long endSignTimeLong = 0;
		long endTimeLong = 0;
		// Parsing stops at the first failure, and the result is then -1.
		try {
			startSignTimeLong  = sdf.parse(startSignTime).getTime();
			endSignTimeLong = sdf.parse(endSignTime).getTime();
			endTimeLong = sdf.parse(endTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
		int status = -1;
		// The checks run in order, and the upper bounds are inclusive. Example with start 100,
		// signup end 200 and end 300 ms: now 50 gives 0, now 200 still gives 3, now 250 gives 2,
		// and now 301 gives 4.
		if(curTime<startSignTimeLong){//未开始报名
			status = ACTIVITY_STATUS_NOTSTART;
		}else if(curTime<= endSignTimeLong){//报名进行中
			status =ACTIVITY_STATUS_ING;
		}else if(curTime <= endTimeLong){//报名结束但活动未结束
			status = ACTIVITY_STATUS_OVER;
		}else{//报名与活动均结束了
			status = ACTIVITY_STATUS_ACTIVITY_OVER;
		}
		return status;
	}
	
	/**
	 * 根据时间判断返回当前活动的状态
	 * @return
	 */
	public int getStatusIndex(){
		// Only startSignTime, endSignTime and endTime are used. startTime plays no part in the
		// result.
		return getStatus(startSignTime, endSignTime, endTime);
	}
	
	/**
	 * 获取活动的状态，是已开始还是未开始或者有没有结束。
	 * @return
	 */
	public static int getStatus(String startSignTime,String endSignTime){
		// This form looks only at the signup window. The activity's own end time is not
		// considered.
		if(StringUtils.isBlank(startSignTime)||StringUtils.isBlank(endSignTime)){
			return -1;
		}
		Date currentTime = new Date(); // 获取當前的日期对象
		long curTime = currentTime.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long startTimeLong = 0;
		long endTimeLong = 0;
		try {
			startTimeLong  = sdf.parse(startSignTime).getTime();
			endTimeLong = sdf.parse(endSignTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
		// The branches below always overwrite this value, so 0 is never returned.
		int status = ACTIVITY_STATUS_NOTSTART;
		if(curTime< startTimeLong){
			status=ACTIVITY_STATUS_ACTIVITY_NOTSTART;
		}else if(curTime < endTimeLong){
			status = ACTIVITY_STATUS_ING;
		}else{
			status = ACTIVITY_STATUS_ACTIVITY_OVER;
		}
		return status;
	}
	


	/**
	 * @return the activityStatus
	 */
	public String getActivityStatus() {
		return activityStatus;
	}

	/**
	 * @return the articleType
	 */
	public String getArticleType() {
		return articleType;
	}

	/**
	 * @return the attAbstract
	 */
	public String getAttAbstract() {
		return attAbstract;
	}

	/**
	 * @return the attachments
	 */
	public String getAttachments() {
		return attachments;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the countClick
	 */
	public int getCountClick() {
		return countClick;
	}

	/**
	 * @return the countDiscuss
	 */
	public int getCountDiscuss() {
		return countDiscuss;
	}

	/**
	 * @return the countLimited
	 */
	public int getCountLimited() {
		return countLimited;
	}

	/**
	 * @return the countPraise
	 */
	public int getCountPraise() {
		return countPraise;
	}

	/**
	 * @return the discussClosed
	 */
	public String getDiscussClosed() {
		return discussClosed;
	}

	/**
	 * @return the endSignTime
	 */
	public String getEndSignTime() {
		return endSignTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @return the entryType
	 */
	public int getEntryType() {
		return entryType;
	}

	/**
	 * @return the fileId
	 */
	public int getFileId() {
		return fileId;
	}
	
	/**
	 * The result comes from pics, not from the imageUrl field. It is the first picture, or null
	 * when pics is null or empty.
	 */
	public String getImageUrl(){
		if(pics==null||pics.size()<=0){
			return null;
		}else{
			return pics.get(0);
		}
	}

	/**
	 * @return the linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * @return the nameList
	 */
	public String[] getNameList() {
		return nameList;
	}

	/**
	 * @return the nameListExist
	 */
	public int getNameListExist() {
		return nameListExist;
	}

	/**
	 * @return the participatorNum
	 */
	public int getParticipatorNum() {
		return participatorNum;
	}

	/**
	 * @return the picBig
	 */
	public String getPicBig() {
		return picBig;
	}

	/**
	 * @return the picMiddle
	 */
	public String getPicMiddle() {
		return picMiddle;
	}

	/**
	 * @return the picSmall
	 */
	public String getPicSmall() {
		return picSmall;
	}

	/**
	 * @return the pics
	 */
	public List<String> getPics() {
		return pics;
	}

	/**
	 * @return the position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @return the publishtime
	 */
	public String getPublishtime() {
		return publishtime;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * @return the startSignTime
	 */
	public String getStartSignTime() {
		return startSignTime;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @return the statusEntry
	 */
	public int getStatusEntry() {
		return statusEntry;
	}

	/**
	 * @return the tagsList
	 */
	public List<ActivityTags> getTagsList() {
		// The accessors are named tagsList but the backing field is tags. Field-based mappers such
		// as Gson therefore use the key "tags".
		return tags;
	}

	/**
	 * @return the theContentUrl
	 */
	public String getTheContentUrl() {
		return theContentUrl;
	}

	/**
	 * @return the theNewsID
	 */
	public int getTheNewsID() {
		return theNewsID;
	}

	/**
	 * @return the theShareUrl
	 */
	public String getTheShareUrl() {
		return theShareUrl;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param activityStatus
	 *            the activityStatus to set
	 */
	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	/**
	 * @param articleType
	 *            the articleType to set
	 */
	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	/**
	 * @param attAbstract
	 *            the attAbstract to set
	 */
	public void setAttAbstract(String attAbstract) {
		this.attAbstract = attAbstract;
	}

	/**
	 * @param attachments
	 *            the attachments to set
	 */
	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param countClick
	 *            the countClick to set
	 */
	public void setCountClick(int countClick) {
		this.countClick = countClick;
	}

	/**
	 * @param countDiscuss
	 *            the countDiscuss to set
	 */
	public void setCountDiscuss(int countDiscuss) {
		this.countDiscuss = countDiscuss;
	}

	/**
	 * @param countLimited
	 *            the countLimited to set
	 */
	public void setCountLimited(int countLimited) {
		this.countLimited = countLimited;
	}

	/**
	 * @param countPraise
	 *            the countPraise to set
	 */
	public void setCountPraise(int countPraise) {
		this.countPraise = countPraise;
	}

	/**
	 * @param discussClosed
	 *            the discussClosed to set
	 */
	public void setDiscussClosed(String discussClosed) {
		this.discussClosed = discussClosed;
	}

	/**
	 * @param endSignTime
	 *            the endSignTime to set
	 */
	public void setEndSignTime(String endSignTime) {
		this.endSignTime = endSignTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @param entryType
	 *            the entryType to set
	 */
	public void setEntryType(int entryType) {
		this.entryType = entryType;
	}

	/**
	 * @param fileId
	 *            the fileId to set
	 */
	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	/**
	 * @param linkUrl
	 *            the linkUrl to set
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * @param nameList
	 *            the nameList to set
	 */
	public void setNameList(String[] nameList) {
		this.nameList = nameList;
	}

	/**
	 * @param nameListExist
	 *            the nameListExist to set
	 */
	public void setNameListExist(int nameListExist) {
		this.nameListExist = nameListExist;
	}

	/**
	 * @param participatorNum
	 *            the participatorNum to set
	 */
	public void setParticipatorNum(int participatorNum) {
		this.participatorNum = participatorNum;
	}

	/**
	 * @param picBig
	 *            the picBig to set
	 */
	public void setPicBig(String picBig) {
		this.picBig = picBig;
	}

	/**
	 * @param picMiddle
	 *            the picMiddle to set
	 */
	public void setPicMiddle(String picMiddle) {
		this.picMiddle = picMiddle;
	}

	/**
	 * @param picSmall
	 *            the picSmall to set
	 */
	public void setPicSmall(String picSmall) {
		this.picSmall = picSmall;
	}

	/**
	 * @param pics
	 *            the pics to set
	 */
	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * @param publishtime
	 *            the publishtime to set
	 */
	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	/**
	 * @param shareUrl
	 *            the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * @param startSignTime
	 *            the startSignTime to set
	 */
	public void setStartSignTime(String startSignTime) {
		this.startSignTime = startSignTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * @param statusEntry
	 *            the statusEntry to set
	 */
	public void setStatusEntry(int statusEntry) {
		this.statusEntry = statusEntry;
	}

	/**
	 * @param tags
	 *            the tagsList to set
	 */
	public void setTagsList(List<ActivityTags> tags) {
		this.tags = tags;
	}

	/**
	 * @param theContentUrl
	 *            the theContentUrl to set
	 */
	public void setTheContentUrl(String theContentUrl) {
		this.theContentUrl = theContentUrl;
	}

	/**
	 * @param theNewsID
	 *            the theNewsID to set
	 */
	public void setTheNewsID(int theNewsID) {
		this.theNewsID = theNewsID;
	}

	/**
	 * @param theShareUrl
	 *            the theShareUrl to set
	 */
	public void setTheShareUrl(String theShareUrl) {
		this.theShareUrl = theShareUrl;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * This is a non-static inner class, so creating one with new needs an enclosing ActivityBean
	 * instance.
	 */
	public class ActivityTags implements Serializable {
		private int id;
		private String name;
		private int order;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getOrder() {
			return order;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOrder(int order) {
			this.order = order;
		}

	}

	/**
	 * 来自网络数据结构的ActivityResponse data字段中存在嵌套的list，单独定义一个结构。
	 */
	public class ActivityResponse {
		public List<ActivityBean> list;

		/**
		 * @return the list
		 */
		public List<ActivityBean> getList() {
			return list;
		}

		/**
		 * @param list
		 *            the list to set
		 */
		public void setList(List<ActivityBean> list) {
			this.list = list;
		}
	}

}
