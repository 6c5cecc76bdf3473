package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One second-step field; a "bankCode" select offers its banks as opts.
 */
public class WithdrawFields extends FormField {
    @JsonProperty("label")
    private String label;

    public String getLabel() {
        return label;
    }

    /**
     * opts is declared in FormField; this getter exposes it for the banks of a bankCode select.
     */
    public Opts[] getOpts() {
        return opts;
    }
}
