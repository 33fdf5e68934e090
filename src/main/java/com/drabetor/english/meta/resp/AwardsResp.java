/*
 * Wraps a list of Award entries in one public field.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class AwardsResp {
    public List<Award> list;

}
