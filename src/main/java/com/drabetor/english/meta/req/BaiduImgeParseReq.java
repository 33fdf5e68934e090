/*
 * Data holder for a recognition result: a list of word entries plus direction, log id, entry
 * count, language and two file-size fields, with toString dumps of every field.
 */
package com.drabetor.english.meta.req;

import java.util.List;

public class BaiduImgeParseReq {

    /**
     * direction : 0
     * log_id : 0
     * words_result_num : 2
     * words_result : [{"words":"第30单元"},{"words":"ExercisesⅢSpeaking"}]
     * language : 3
     * pdf_file_size : 185
     * ofd_file_size : 53705664
     */

    public int direction;
    public long log_id;
    /**
     * words_result_num is stored on its own and nothing here checks it against
     * words_result.size().
     */
    public int words_result_num;
    public int language;
    /**
     * Both file sizes are kept as strings even though the sample shows bare numbers.
     */
    public String pdf_file_size;
    public String ofd_file_size;
    public List<BaiduImgeWord> words_result;

    @Override
    public String toString() {
        // The words_result list prints each entry through BaiduImgeWord.toString, since
        // List.toString calls each element's toString.
        return "BaiduImgeParseReq{" +
                "direction=" + direction +
                ", log_id=" + log_id +
                ", words_result_num=" + words_result_num +
                ", words_result=" + words_result +
                ", language=" + language +
                ", pdf_file_size='" + pdf_file_size + '\'' +
                ", ofd_file_size='" + ofd_file_size + '\'' +
                '}';
    }

    public static class BaiduImgeWord {
        /**
         * words : 第30单元
         * probability : null
         */

        public String words;
        /**
         * Typed Object so any value fits, including the null shown in the sample.
         */
        public Object probability;

        @Override
        public String toString() {
            return "BaiduImgeWord{" +
                    "words='" + words + '\'' +
                    ", probability=" + probability +
                    '}';
        }
    }
}
