/*
 * Result of a package or template check, filled from the answer's Data Code and Remark.
 */
package com.zalrezo.elfin.entity;

public class TemplateStatus {
    public String status;
    public String remark;
}
