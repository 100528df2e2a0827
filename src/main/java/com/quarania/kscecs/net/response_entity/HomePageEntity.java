/*
 * Holds the home page data: lists of standards, books, videos and notices, and the carousel ads.
 * Lombok's @Getter generates the getters, except where a method is written by hand; Lombok then
 * keeps the hand-written method. Those methods exist for two reasons: the carousel getter never
 * returns null, and each ad's file address is returned with the server base in front of it.
 */
package com.quarania.kscecs.net.response_entity;

import android.text.TextUtils;

import com.quarania.kscecs.model.Announcement;
import com.quarania.kscecs.model.Book;
import com.quarania.kscecs.model.Media;
import com.quarania.kscecs.model.Standard;
import com.quarania.kscecs.net.RequestHelper;

import java.util.ArrayList;

import lombok.Getter;

@Getter
public class HomePageEntity {
    private ArrayList<Standard> listStandard;
    private ArrayList<Book> listBook;
    private ArrayList<Media> listVideo;
    private ArrayList<Announcement> listStandardNotice;
    private Ad[] listCarousel;

    public Ad[] getListCarousel() {
        // An empty array is returned in place of null so that callers can iterate without
        // checking.
        if (listCarousel == null) {
            return new Ad[0];
        } else {
            return listCarousel;
        }
    }

    @Getter
    public static class Ad {
        private String fileName;
        private String fileAddress;
        private String type;
        private String id;
        private String link;

        public String getFileAddress() {
            // A null or empty address gives "" instead of the server base followed by nothing.
            if (TextUtils.isEmpty(fileAddress)) {
                return "";
            } else {
                return RequestHelper.server("http://www.standards-portal.example/") + fileAddress;
            }
        }
    }
}
