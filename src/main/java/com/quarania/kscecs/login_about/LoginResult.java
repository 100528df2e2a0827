/*
 * Holds a server result made of an integer status, a message and a table. The table has typed
 * column descriptors and rows of string values, laid out as in the sample comments. The outer
 * getters are package-private, and the nested types are inner, non-static classes.
 */
package com.quarania.kscecs.login_about;

class LoginResult {
    /**
     * _Status : 1
     * _Message : 操作成功
     */

    private int _Status;
    private String _Message;
    /**
     * The field has the same name as its type, DataTable. Inside this class, that name as an
     * expression refers to the field.
     */
    private DataTable DataTable;

    int get_Status() {
        return _Status;
    }

    String get_Message() {
        return _Message;
    }

    DataTable getDataTable() {
        return DataTable;
    }

    /**
     * Describes one column by name and an integer type code, as in the sample
     * {"Name":"UserId","Type":6}.
     */
    public class Column {
        /**
         * Name : UserId
         * Type : 6
         */

        private String Name;
        private int Type;

        public String getName() {
            return Name;
        }

        public int getType() {
            return Type;
        }
    }

    public class DataTable {
        /**
         * Columns : [{"Name":"UserId","Type":6},{"Name":"UserName","Type":1},{"Name":"UserRole","Type":1},{"Name":"Company","Type":1},{"Name":"Department","Type":1},{"Name":"BirthDay","Type":2},{"Name":"Address","Type":1},{"Name":"Telephone","Type":1},{"Name":"Mobil","Type":1},{"Name":"Gender","Type":1},{"Name":"LastVisit","Type":1},{"Name":"DisPlayName","Type":1},{"Name":"Country","Type":3},{"Name":"Province","Type":3},{"Name":"City","Type":3},{"Name":"UserImg","Type":1},{"Name":"Status","Type":1},{"Name":"SuperUser","Type":1},{"Name":"IsAdmin","Type":1},{"Name":"Email","Type":1},{"Name":"Token","Type":1},{"Name":"TokenOld","Type":1},{"Name":"UserCode","Type":1},{"Name":"UserLevel","Type":1},{"Name":"IDEmail","Type":1},{"Name":"IDTelephone","Type":1},{"Name":"IDMobil","Type":1},{"Name":"TokeCreateTime","Type":2},{"Name":"UserPassword","Type":1}]
         */

        private Column[] Columns;
        /**
         * Each inner array is one row of strings; no code here checks that rows match the Columns
         * length.
         */
        private String[][] Values;

        public Column[] getColumns() {
            return Columns;
        }

        public String[][] getValues() {
            return Values;
        }
    }
}
