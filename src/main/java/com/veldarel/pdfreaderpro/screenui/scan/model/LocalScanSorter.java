/*
 * Keeps one reusable list of LocalScanData that setData refills from a caller's list and reorders
 * by a numeric sort code. setData copies the input into sortedList, then sortBy picks one
 * comparator from that code. Every comparator puts larger keys first when isAscOrder is true and
 * smaller keys first when it is false. Collections.sort is stable, so items with equal keys keep
 * their input order.
 */
package com.veldarel.pdfreaderpro.screenui.scan.model;

import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalScanSorter {
    /**
     * Final and public, so anyone holding this reference sees each refill, while the caller's own
     * list is never reordered.
     */
    public final List<LocalScanData> sortedList;

    public LocalScanSorter() {
        sortedList = new ArrayList<>();
    }

    /**
     * Codes 4097 to 4101 each select one key; any other code leaves the copy in input order.
     */
    private void sortBy(final List<LocalScanData> sortedList, final int sortTypeOption, final boolean isAscOrder) {
        switch (sortTypeOption) {
            case 4097:
                sortByProjectName(sortedList, isAscOrder);
                break;
            case 4098:
                sortByPicCount(sortedList, isAscOrder);
                break;
            case 4099:
                sortByCreateTime(sortedList, isAscOrder);
                break;
            case 4100:
                sortByOpenTime(sortedList, isAscOrder);
                break;
            case 4101:
                sortByCollectionTime(sortedList, isAscOrder);
                break;
            default:
                break;
        }
    }

    private void sortByCollectionTime(final List<LocalScanData> sortedList, final boolean isAscOrder) {
        Collections.sort(sortedList, (o1, o2) -> isAscOrder ? Double.compare(o2.getCollectiontime(), o1.getCollectiontime()) :
                Double.compare(o1.getCollectiontime(), o2.getCollectiontime()));
    }

    private void sortByCreateTime(final List<LocalScanData> sortedList, final boolean isAscOrder) {
        Collections.sort(sortedList, (o1, o2) -> isAscOrder ? Double.compare(o2.getCreatetime(), o1.getCreatetime()) :
                Double.compare(o1.getCreatetime(), o2.getCreatetime()));
    }

    /**
     * Uses case-sensitive String.compareTo, so a null project name on the receiving side throws
     * NullPointerException.
     */
    private void sortByProjectName(List<LocalScanData> sortedList, boolean isAscOrder) {
        Collections.sort(sortedList, (o1, o2) -> isAscOrder ?
                o2.getProjectname().compareTo(o1.getProjectname()) :
                o1.getProjectname().compareTo(o2.getProjectname()));
    }

    private void sortByOpenTime(final List<LocalScanData> sortedList, final boolean isAscOrder) {
        Collections.sort(sortedList, (o1, o2) -> isAscOrder ?
                Double.compare(o2.getOpentime(), o1.getOpentime())
                : Double.compare(o1.getOpentime(), o2.getOpentime()));
    }

    /**
     * Sizes are widened to doubles; counts 3 and 5 with isAscOrder true give 5 before 3.
     */
    private void sortByPicCount(final List<LocalScanData> sortedList, final boolean isAscOrder) {
        Collections.sort(sortedList, (o1, o2) -> isAscOrder ?
                Double.compare(o2.getPicitems().size(), o1.getPicitems().size()) :
                Double.compare(o1.getPicitems().size(), o2.getPicitems().size()));
    }

    /**
     * Clearing before addAll drops the previous call's items, so results never accumulate.
     */
    public void setData(final List<LocalScanData> sortedList, final int sortTypeOption, final boolean isAscOrder) {
        this.sortedList.clear();
        this.sortedList.addAll(sortedList);
        sortBy(this.sortedList, sortTypeOption, isAscOrder);
    }
}
