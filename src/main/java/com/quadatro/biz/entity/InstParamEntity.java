/*
 * Plain holder for an instruction: a cover flag, an id, a template string and a list of string
 * parameters. Getters and setters are named after the fields as written, such as isIs_cover. The
 * params setter keeps the given list by reference.
 */
package com.quadatro.biz.entity;

import java.util.List;

public class InstParamEntity {
    private boolean is_cover;
    private String inst_id;
    private String inst_template;
    private List<String> params;

    public boolean isIs_cover() {
        return is_cover;
    }

    public void setIs_cover(boolean is_cover) {
        this.is_cover = is_cover;
    }

    public String getInst_id() {
        return inst_id;
    }

    public void setInst_id(String inst_id) {
        this.inst_id = inst_id;
    }

    public String getInst_template() {
        return inst_template;
    }

    public void setInst_template(String inst_template) {
        this.inst_template = inst_template;
    }

    public List<String> getParams() {
        return params;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }
}
