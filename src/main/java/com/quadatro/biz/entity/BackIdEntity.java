package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the ID-card (back) recognition, parsed locally with Gson from the recognition result
 * string;
 * keys are mapped by exact name. DataValue is passed between screens as a Serializable extra.
 */
public class BackIdEntity {
    private List<OutputsBean> outputs;

    public List<OutputsBean> getOutputs() {
        return outputs;
    }

    public static class OutputsBean {
        private OutputValueBean outputValue;

        public OutputValueBean getOutputValue() {
            return outputValue;
        }

        public static class OutputValueBean {
            private DataValue dataValue;

            public DataValue getDataValue() {
                return dataValue;
            }
        }

        public static class DataValue implements Serializable {
            private String end_date;
            private String issue;
            private String start_date;

            public String getEnd_date() {
                return end_date;
            }

            public String getIssue() {
                return issue;
            }

            public String getStart_date() {
                return start_date;
            }
        }
    }
}
