/*
 * Plain event whose public store id and name fields are set directly.
 */
package com.jh.precisecontrolcom.aiexamine.evet;

/**
 * The store a search narrowed the lists to.
 */
public class AIExamineUseSearchEventForBOrG {
    public String storeId;
    public String storeName;
}
