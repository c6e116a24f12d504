package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the ID-card (front) recognition, parsed locally with Gson from the recognition result
 * string;
 * keys are mapped by exact name. DataValue is passed between screens as a Serializable extra.
 */
public class FaceIdEntity {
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
            private String nationality;
            private String address;
            private String birth;
            private String name;
            private String num;
            private String sex;

            public String getNationality() {
                return nationality;
            }

            public String getAddress() {
                return address;
            }

            public String getBirth() {
                return birth;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
