/*
 * Carries book, chapter and user ids, which can only be set through the nested Builder because the
 * outer fields are private and have no setters.
 */
package com.quarania.kscecs.net.request_entity;

public class OtherParams {
    private String bookId;
    private String chapterId;
    private String userId;

    public static class Builder {
        private String bookId;
        private String chapterId;
        private String userId;

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * build several, and any id never set stays null.
         */
        public OtherParams build() {
            OtherParams otherParams = new OtherParams();
            otherParams.bookId = bookId;
            otherParams.chapterId = chapterId;
            otherParams.userId = userId;
            return otherParams;
        }

        public Builder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }
        public Builder setChapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
