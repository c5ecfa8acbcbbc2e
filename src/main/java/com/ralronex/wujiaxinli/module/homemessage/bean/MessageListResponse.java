/*
 * Holds one page of messages, with paging counters alongside the records list. The detail adapter
 * draws each Message in records, picks a layout from msgType and, for type 21 rows, reads the
 * nested CircleMessage. All classes here are plain mutable beans whose getters return the stored
 * field itself, so a caller holding the records list shares it with this object.
 */
package com.ralronex.wujiaxinli.module.homemessage.bean;

import java.util.List;

public class MessageListResponse {

    /**
     * Paging figures: current page, page count, page size and total record count, stored as set
     * with no checks between them.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    private Object countId;
    private Object maxLimit;
    private boolean optimizeCountSql;
    private boolean searchCount;
    private List<String> orders;
    /**
     * Null until setRecords is called; the getter hands out this same list.
     */
    private List<Message> records;

    public Object getCountId() {
        return countId;
    }

    public int getCurrent() {
        return current;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public List<String> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<Message> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCountId(Object countId) {
        this.countId = countId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setMaxLimit(Object maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<Message> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One message row. The detail adapter mutates it while binding XMS rows, filling msgTitle, img
     * and url from msgContent.
     */
    public static class Message {

        private String content;
        private String imId;
        /**
         * Plain text for default rows, but for list type 4 a JSON object string carrying title,
         * content, img and url.
         */
        private String msgContent;
        private String msgDate;
        /**
         * 1 makes the default row show its detail button; any other value hides it.
         */
        private int msgJump;
        private String msgMark;
        private String msgTitle;
        /**
         * 21 selects the circle layout unless the list type is 4; 22 turns the detail button
         * green, and all other values turn it red.
         */
        private int msgType;
        private String img;
        private String url;
        /**
         * Button label; null or empty falls back to a fixed label.
         */
        private String jumpTitle;

        /**
         * Read only for msgType 21 rows; when null, the row is cleared and no click listener is
         * added.
         */
        private CircleMessage learnMessageInfo;

        public String getContent() {
            return content;
        }

        public String getImId() {
            return imId;
        }

        public String getImg() {
            return img;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public CircleMessage getLearnMessageInfo() {
            return learnMessageInfo;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getMsgDate() {
            return msgDate;
        }

        public int getMsgJump() {
            return msgJump;
        }

        public String getMsgMark() {
            return msgMark;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public void setLearnMessageInfo(CircleMessage learnMessageInfo) {
            this.learnMessageInfo = learnMessageInfo;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public void setMsgDate(String msgDate) {
            this.msgDate = msgDate;
        }

        public void setMsgJump(int msgJump) {
            this.msgJump = msgJump;
        }

        public void setMsgMark(String msgMark) {
            this.msgMark = msgMark;
        }

        /**
         * Also called by the adapter for XMS rows, replacing any title the server sent with the
         * JSON title.
         */
        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Data for a like or comment row in the circle layout.
     */
    public static class CircleMessage {

        private int id;
        private String fromUserId;
        private String fromUserName;
        private String fromUserIcon;
        private int sourceType;
        private int sourceId;
        private String sourceContent;
        /**
         * Shown only when non-null and non-empty; otherwise the source image is hidden.
         */
        private String sourceFirstImage;
        /**
         * Shown only when messageType is not 1.
         */
        private String commentText;
        /**
         * Displayed as stored, without date formatting.
         */
        private String createdTime;
        /**
         * 1 renders a like text with an icon; any other value renders commentText.
         */
        private int messageType;

        public String getCommentText() {
            return commentText;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getFromUserIcon() {
            return fromUserIcon;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public int getId() {
            return id;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getSourceContent() {
            return sourceContent;
        }

        public String getSourceFirstImage() {
            return sourceFirstImage;
        }

        public int getSourceId() {
            return sourceId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setCommentText(String commentText) {
            this.commentText = commentText;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setFromUserIcon(String fromUserIcon) {
            this.fromUserIcon = fromUserIcon;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setSourceContent(String sourceContent) {
            this.sourceContent = sourceContent;
        }

        public void setSourceFirstImage(String sourceFirstImage) {
            this.sourceFirstImage = sourceFirstImage;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }
    }

}
