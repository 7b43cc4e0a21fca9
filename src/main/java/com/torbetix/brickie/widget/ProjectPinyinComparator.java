/*
 * Orders project results by their letter string, with "#" after any other letter, so comparing "#"
 * with "Z" gives 1 and "Z" with "#" gives -1.
 */
package com.torbetix.brickie.widget;

import com.torbetix.brickie.bean.Project;

import java.util.Comparator;

public class ProjectPinyinComparator
        implements Comparator<Project.ResultBean> {
    @Override
    public int compare(Project.ResultBean lhs,
                       Project.ResultBean rhs) {
        if (rhs.getLetter().equals("#")) {
            return lhs.getLetter().equals("#") ? 0 : -1;
        } else if (lhs.getLetter().equals("#")) {
            return 1;
        } else {
            return lhs.getLetter().compareTo(rhs.getLetter());
        }
    }

}
