/*
 * Holds a server JSON reply as filled by Gson: a status, message and reason, plus an array of
 * Model blocks that each carry a data array. Because T is erased at runtime, the stored elements
 * are converted by writing each one back to JSON and parsing it as the class passed in. The
 * ResponseEntity shortcut getters read only the first Model.
 */
package com.quarania.kscecs.mylibrary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * 服务器返回的json反序列化实体
 *
 * @param <T> 模块数据类型
 */
public class ResponseEntity<T> {
    private int status;
    private String msg;
    private String reason;
    private Model[] modelArray;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getReason() {
        return reason;
    }

    public Model[] getModelArray() {
        return modelArray;
    }

    /**
     * 获取第一个模块的返回列表
     *
     * @param cls 格式化时用
     */
    public ArrayList<T> getDatas(Class<T> cls) {
        // Reads modelArray[0], so the reply must contain at least one model.
        return modelArray[0].getDatas(cls);
    }

    /**
     * 获取第一个模块返回列表的第一条数据
     *
     * @param cls 格式化时用
     * @return 如果数据列表为空，返回null
     */
    public T getData(Class<T> cls) {
        return modelArray[0].getData(cls);
    }

    /**
     * 每个模块是对应一个业务
     */
    public class Model {
        private int modelCode;
        private String modelName;
        private int totalRow;
        private T[] datas;

        public int getModelCode() {
            return modelCode;
        }

        public String getModelName() {
            return modelName;
        }

        public int getTotalRow() {
            return totalRow;
        }

        /**
         * @param cls 格式化时用
         */
        public ArrayList<T> getDatas(Class<T> cls) {
            // Each element is written to JSON and parsed back as cls; an empty datas array yields
            // an empty list.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            ArrayList<T> list = new ArrayList<>();
            for (T t : datas) {
                String toJson = gson.toJson(t);
                T fromJson = gson.fromJson(toJson, cls);
                list.add(fromJson);
            }
            return list;
        }

        /**
         * 仅返回数据列表的第一条，（datas可能是空的）
         *
         * @param cls 格式化时用
         * @return 如果数据列表为空，返回null
         */
        public T getData(Class<T> cls) {
            // Null or empty datas gives null rather than an exception.
            if (datas == null || datas.length == 0) return null;

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            T t = datas[0];
            String toJson = gson.toJson(t);
            return gson.fromJson(toJson, cls);
        }
    }
}
