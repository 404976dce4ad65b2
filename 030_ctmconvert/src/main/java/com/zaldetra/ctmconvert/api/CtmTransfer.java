/*
 * Describes one numbered file transfer inside a job by writing FTP variables whose names end in
 * that number. Every setter goes through setVariable, which formats the name with the number, and
 * the constructor presets the type to Binary.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

public class CtmTransfer {

    /**
     * Each constant's toString gives its one-letter code, which is the value stored.
     */
    public enum TransferType {
        Binary ("I"),
        Ascii ("A"),
        EBCDIC ("E");

        private final String name;

        TransferType(String name){this.name=name;}

        public String toString(){return this.name;}
    }

    public enum TransferOption {
        Transfer_from_left_to_right ("1"),
        Transfer_from_right_to_left ("0"),
        Filewatch_And_Transfer_from_left_to_right ("3"),
        Filewatch_And_Transfer_from_right_to_left ("2"),
        Filewatch_Only ("4");

        private final String name;

        TransferOption(String name){this.name=name;}

        public String toString(){return this.name;}
    }

    /**
     * Suffix for every variable name; FileTransferParametersAPI supplies it from the job's
     * transfer counter.
     */
    private final int transferNumber;

    private final CtmBaseEntity entity;

    public CtmTransfer(CtmBaseEntity entity, int transferNumber) {
        this.entity = entity;
        this.transferNumber = transferNumber;
        setVariable("%%%%FTP-TYPE%01d", TransferType.Binary.toString());
    }

    public void setLeftPath(String leftPath){
        setVariable("%%%%FTP-LPATH%01d", leftPath);
    }

    public void setRightPath(String rightPath){
        setVariable("%%%%FTP-RPATH%01d", rightPath);
    }

    public void setTransferType(TransferType transferType){
        setVariable("%%%%FTP-TYPE%01d", transferType.toString());
    }

    public void setTransferOption(TransferOption transferOption){
        setVariable("%%%%FTP-UPLOAD%01d", transferOption.toString());
    }

    /**
     * The format needs "%%%%" to produce a literal "%%" and one integer placeholder:
     * "%%%%FTP-LPATH%01d" with transfer 2 gives "%%FTP-LPATH2", and with 12 gives "%%FTP-LPATH12",
     * since %01d neither pads nor cuts.
     */
    public void setVariable(String variableFormat, String variableValue){
        entity.setVariable(String.format(variableFormat, transferNumber), variableValue);
    }

    /**
     * Unlike the path and type setters, these return this, so calls can be chained.
     */
    public CtmTransfer setDefaultIntervalBetweenFileSearches(String interval){
        setVariable("%%%%FTP-OVERRIDE_WATCH_INTERVAL%01d", interval);
        return this;
    }

    public CtmTransfer changeMinimumDetectedSize(String size){
        setVariable("%%%%FTP-MINSIZE%01d", size);
        return this;
    }

    public CtmTransfer setMinimumFileAge(String minimumFileAge){
        setVariable("%%%%FTP-FILE_MIN_AGE%01d", minimumFileAge);
        return this;
    }
}
