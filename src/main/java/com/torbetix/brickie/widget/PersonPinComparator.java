/*
 * Sorts persons by their letter with String.compareTo, except that "#" sorts last and two "#"
 * entries compare equal.
 */
package com.torbetix.brickie.widget;

import com.torbetix.brickie.bean.Person;

import java.util.Comparator;

public class PersonPinComparator
        implements Comparator<Person> {
    @Override
    public int compare(Person lhs,
                       Person rhs) {
        if (rhs.getLetter().equals("#")) {
            return lhs.getLetter().equals("#") ? 0 : -1;
        } else if (lhs.getLetter().equals("#")) {
            return 1;
        } else {
            return lhs.getLetter().compareTo(rhs.getLetter());
        }
    }

}
