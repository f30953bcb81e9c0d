/*
 * Holds a parsed text-recognition answer: a log id, a result count and a list of entries, each
 * carrying one recognised string. Only the entry list and each entry's string have getters, and
 * toString prints all three fields.
 */
package com.tallalix.zxing.ocr.bean;

import java.util.List;

/**
 * 通用文字识别结果
 */
public class OCRRespBean {
    private long log_id;
    private int words_result_num;
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OCRRespBean{log_id=").append(log_id)
                .append(", words_result_num=").append(words_result_num).append(", words_result=[");
        // A missing list prints as empty brackets instead of throwing.
        if (words_result != null) {
            for (int i = 0; i < words_result.size(); i++) {
                builder.append(i == 0 ? "" : ", ").append(words_result.get(i).getWords());
            }
        }
        return builder.append("]}").toString();
    }
}
