/*
 * JSON shape of a root setting answer: a code and one Key and Value pair.
 */
package com.zalrezo.elfin.entity;

public class RootRelatedEntity {
    public String Code;
    public Data Data;

    public static class Data {
        public String Key;
        public String Value;
    }
}
