/*
 * Topic detail made up of an id, title, introduction, a file address and a nested Data page of
 * Lesson records. getFileAddress passes the stored address through MyPathUtil.getFullImageUrl on
 * every call. Data carries paging figures next to the records, and they are read only through
 * getters.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Lesson;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

public class TopicDetailEntity {
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    private String topicTitle;

    public String getTopicTitle() {
        return topicTitle;
    }

    private String introduction;

    public String getIntroduction() {
        return introduction;
    }

    private String fileAddress;

    public String getFileAddress() {
        // The raw address is never returned; each call converts the stored value again, and the
        // stored field itself is never changed.
        return MyPathUtil.getFullImageUrl(fileAddress);
    }

    /**
     * pageView may be null, and TopicDetailV2Entity.getVideoList checks for that before reading
     * its records.
     */
    private Data pageView;

    public Data getPageView() {
        return pageView;
    }

    /**
     * Paging figures are kept exactly as received, and nothing here checks them against each other
     * or against the size of records.
     */
    public static class Data {
        private int rowCount;
        private int pageSize;
        private int startPage;
        private int pagecode;
        private int firstResult;
        private ArrayList<Lesson> records;
        private int pageCount;
        private int pageNow;

        public int getPageCount() {
            return pageCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNow() {
            return pageNow;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartPage() {
            return startPage;
        }

        public int getPagecode() {
            return pagecode;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public ArrayList<Lesson> getRecords() {
            return records;
        }
    }

}
