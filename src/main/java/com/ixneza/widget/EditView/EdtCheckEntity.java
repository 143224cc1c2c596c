/*
 * Holds one process-wide check count in a static field, read and written only through static
 * accessors.
 */
package com.ixneza.widget.EditView;

/**
 * <dl>
 * <dt>EdtCheckEntity</dt>
 * <dd>Description:字段校验实体类</dd>
 * </dl>
 */

public class EdtCheckEntity {

    public static int checkNum;

    public static int getCheckNum() {
        return checkNum;
    }

    public static void setCheckNum(int setNum){
        checkNum=setNum;
    }
}
