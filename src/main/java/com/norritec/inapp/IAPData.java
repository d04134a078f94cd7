package com.norritec.inapp;

/**
 * One in-app product: its title, store product id (skuid) and description.
 */
public class IAPData {
    public String title;
    public String skuid;
    public String description;

    public IAPData(String title, String skuid, String description) {
        this.title = title;
        this.skuid = skuid;
        this.description = description;
    }
}
