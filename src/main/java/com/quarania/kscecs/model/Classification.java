/*
 * Builds a classification tree: each node has an id, a name, an array of children and an array of
 * path ids, and the children and path ids can be replaced through setters after construction.
 */
package com.quarania.kscecs.model;

public class Classification {
    private String classificationId;//分类ID
    public String[] getPathIds() {
        return pathIds;
    }

    public void setPathIds(String[] pathIds) {
        this.pathIds = pathIds;
    }



    public String getClassificationId() {
        return classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    private String classificationName;//分类名称
    private String [] pathIds;

    public Classification(String classificationId, String classificationName) {
        this.classificationId = classificationId;
        this.classificationName = classificationName;
    }

    /**
     * Returns the array itself, which is null when no children were set.
     */
    public Classification[] getChildren() {
        return list;
    }

    public void setChildren(Classification[] list) {
        this.list = list;
    }

    private Classification [] list;
}
