/*
 * greenDAO entity for one entry of play history: a name, a type and an address next to an
 * auto-assigned key, with an all-fields constructor and an empty one for setters.
 */
package com.yl.videoclip.main.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 一条播放历史: 播放过的地址, 名字和类型 ("video_url" / "web_url"); 表 HISTORY_PLAY.
 */
@Entity
public class HistoryPlay {

    /**
     * Null on a new entry; the database assigns it on insert, so later entries get larger ids.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String type;
    private String url;

    public HistoryPlay(Long id, String name, String type, String url) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
    }

    public HistoryPlay() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
