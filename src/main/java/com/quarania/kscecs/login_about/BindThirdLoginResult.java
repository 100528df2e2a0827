/*
 * Holds a status code, a success flag, a message and a nested user record, all read through
 * package-private getters. UserData is an inner class carrying the user's identifiers, contact
 * details, name, gender and status.
 */
package com.quarania.kscecs.login_about;

class BindThirdLoginResult {

    private int _Status;
    private boolean Success;
    private String Message;
    private UserData UserData;

    int get_Status() {
        return _Status;
    }

    boolean isSuccess() {
        return Success;
    }

    String getMessage() {
        return Message;
    }

    class UserData {

        private String ID;
        private String BID;
        private String UserName;
        private String Email;
        private String Mobile;
        private String RealName;
        private String Gender;
        private String Status;

        String getID() {
            return ID;
        }

        String getBID() {
            return BID;
        }

        /**
         * UserName, Email, Mobile, RealName and Gender getters turn null into an empty string,
         * while ID, BID and Status are returned as stored and may be null.
         */
        String getUserName() {
            return UserName == null ? "" : UserName;
        }

        String getEmail() {
            return Email == null ? "" : Email;
        }

        String getMobile() {
            return Mobile == null ? "" : Mobile;
        }

        String getRealName() {
            return RealName == null ? "" : RealName;
        }

        String getGender() {
            return Gender == null ? "" : Gender;
        }

        String getStatus() {
            return Status;
        }
    }

    UserData getUserData() {
        return UserData;
    }
}
