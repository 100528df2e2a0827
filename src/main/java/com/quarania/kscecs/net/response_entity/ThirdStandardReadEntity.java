/*
 * List of Data entries, each describing one picture with a read flag, a relative address and an
 * id.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.net.RequestHelper;

import java.util.ArrayList;

public class ThirdStandardReadEntity {

    private ArrayList<Data> list;

    public ArrayList<Data> getList() {
        return list;
    }

    public static class Data {
        private String picIsRead;
        private String picAddress;
        private String filePicId;

        public String getPicIsRead() {
            return picIsRead;
        }

        public String getPicAddress() {
            // Builds the full address on every call by putting the result of RequestHelper.server
            // in front of picAddress; string concatenation appends a null picAddress as the text
            // "null".
            return RequestHelper.server("http://www.app-server.example/") + picAddress;
        }

        public String getFilePicId() {
            return filePicId;
        }
    }
}
