package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getStations: the stations with their leader and rider count. Fields are named as the JSON
 * keys, which Gson maps by exact name. The converter checks the status/code envelope before this is
 * built, so only data is kept.
 */
public class SiteManageEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int station_id;
        private String name;
        private String leader;
        private int count;

        public int getStation_id() {
            return station_id;
        }

        public String getName() {
            return name;
        }

        public String getLeader() {
            return leader;
        }

        public int getCount() {
            return count;
        }
    }
}
