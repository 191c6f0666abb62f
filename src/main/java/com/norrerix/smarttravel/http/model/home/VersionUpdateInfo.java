/*
 * Describes an available version: its version string, descriptions in several languages, a
 * download link and a forced upgrade value.
 */
package com.norrerix.smarttravel.http.model.home;

import java.util.List;

/**
 * 版本更新信息
 */
public class VersionUpdateInfo {

    private String version;
    /**
     * The underscored names match the JSON keys, because fastjson maps a property by its setter
     * name, for example setUpdate_desc to update_desc.
     */
    private List<DescBean> update_desc;
    private String download_link;
    /**
     * Kept as the raw int; no code here interprets its values.
     */
    private int forced_upgrade;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<DescBean> getUpdate_desc() {
        return update_desc;
    }

    public void setUpdate_desc(List<DescBean> update_desc) {
        this.update_desc = update_desc;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public int getForced_upgrade() {
        return forced_upgrade;
    }

    public void setForced_upgrade(int forced_upgrade) {
        this.forced_upgrade = forced_upgrade;
    }

    /**
     * The update description in one language, such as zh_CN or en.
     */
    public static class DescBean {
        /**
         * content is the text for lang, and the list may hold any number of these entries.
         */
        private String lang;
        private String content;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
