/*
 * Holds one project entry as four strings for name, position, time and info, each with a plain
 * getter and setter. It implements Serializable, and since all four fields are Strings, instances
 * can go through Java object serialization.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

public class ProjectList implements Serializable {

    private String projectname;
    private String projectposition;
    private String projecttime;
    private String projectinfo;

    /**
     * This is the only constructor and it takes all four values, so there is no way to build an
     * empty instance. Any of the values may still be null, because nothing is checked.
     */
    public ProjectList(String projectname,
                       String projectposition,
                       String projecttime,
                       String projectinfo
                           ) {
        this.projectname = projectname;
        this.projectposition = projectposition;
        this.projecttime = projecttime;
        this.projectinfo = projectinfo;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getProjectposition() {
        return projectposition;
    }

    public void setProjectposition(String projectposition) {
        this.projectposition = projectposition;
    }

    public String getProjecttime() {
        return projecttime;
    }

    public void setProjecttime(String projecttime) {
        this.projecttime = projecttime;
    }

    public String getProjectinfo() {
        return projectinfo;
    }

    public void setProjectinfo(String projectinfo) {
        this.projectinfo = projectinfo;
    }
}
