package com.zalrezo.elfin.entity;

public class Ad {
    public String Id;
    public String Image;
    /** The ad site that was asked for. */
    public int site;
}
