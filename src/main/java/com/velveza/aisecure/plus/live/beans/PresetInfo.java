/*
 * Holds preset data in plain getter and setter beans: a support value, plus a nested PresetData
 * with a preset count and a list of entries, each entry having a name and a token.
 */
package com.velveza.aisecure.plus.live.beans;

import java.util.List;

public class PresetInfo {
    /**
     * The field has the same name as its nested type; Java keeps variable and type names apart,
     * and the accessors spell the type as PresetInfo.PresetData.
     */
    private PresetData PresetData;
    /**
     * Boxed Integer, so it stays null until set.
     */
    private Integer support;

    public PresetInfo.PresetData getPresetData() {
        return this.PresetData;
    }

    public Integer getSupport() {
        return this.support;
    }

    public void setPresetData(PresetInfo.PresetData presetData) {
        this.PresetData = presetData;
    }

    public void setSupport(Integer support) {
        this.support = support;
    }

    public static class PresetData {
        /**
         * The count is stored on its own; nothing here keeps it equal to the list's size.
         */
        private Integer PresetNum;
        private List<PresetInfo.PresetData.PresetList> PresetList;

        public List<PresetInfo.PresetData.PresetList> getPresetList() {
            return this.PresetList;
        }

        public Integer getPresetNum() {
            return this.PresetNum;
        }

        public void setPresetList(List<PresetInfo.PresetData.PresetList> presetList) {
            this.PresetList = presetList;
        }

        public void setPresetNum(Integer presetNum) {
            this.PresetNum = presetNum;
        }

        /**
         * Despite its name, each instance is a single entry with a name and a token.
         */
        public static class PresetList {
            private String Name;
            private String Token;

            public String getName() {
                return this.Name;
            }

            public String getToken() {
                return this.Token;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public void setToken(String token) {
                this.Token = token;
            }
        }
    }
}
