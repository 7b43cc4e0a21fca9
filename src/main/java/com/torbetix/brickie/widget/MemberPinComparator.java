/*
 * Orders member results by letter and puts "#" after every other letter. Two "#" entries compare
 * equal, and other letters use String.compareTo, so "A" comes before "B", which comes before "#".
 */
package com.torbetix.brickie.widget;

import com.torbetix.brickie.bean.Member;

import java.util.Comparator;

public class MemberPinComparator
        implements Comparator<Member.ResultBean> {
    @Override
    public int compare(Member.ResultBean lhs,
                       Member.ResultBean rhs) {
        if (rhs.getLetter().equals("#")) {
                return lhs.getLetter().equals("#") ? 0 : -1;
        } else if (lhs.getLetter().equals("#")) {
                return 1;
        } else {
            return lhs.getLetter().compareTo(rhs.getLetter());
        }
    }

}
