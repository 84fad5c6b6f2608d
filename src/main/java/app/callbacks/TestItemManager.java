/*
 * Loads the question bank from XML resources. getInstance builds the single shared instance once.
 * It calls loadItems, which picks a main XML file by the selected trade code. parseItems then adds
 * QuizItems with numbered ids to allQuestions, followed by an optional food sub-file and a shared
 * _total file, each placed after a group offset. Finally allocateCounts writes a per-group quota
 * list into cache. The quiz methods read and change the working list in questions and record
 * chosen item ids in pendingIds.
 */
package app.callbacks;

import app.core.Trades;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.jalleren.s.App;
import com.jalleren.s.R;

import d1.PendingAd;

import f1.AdsService;
import f1.CollectionFactory;
import f1.ServiceLocator;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference;
import com.bumptech.glide.load.engine.EngineResource;
import com.bumptech.glide.load.engine.EngineResource.ResourceListener;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

/**
 * Fields are untyped, and each method casts them. getInstance fills them with lists and a set for
 * the question bank. cacheResource and releaseResource cast the same fields to other types, so
 * they only work on an instance built by the ServiceLocator constructor. setPendingAd works on one
 * whose fields its caller sets: no ad yet in cache, a set in pendingIds, the AdsService in
 * questions and the lock in allQuestions.
 */
public final class TestItemManager {
    /**
     * Built the first time getInstance runs and reused after that, so loadItems runs only once for
     * the life of the process.
     */
    public static TestItemManager instance;
    /**
     * Holds the per-group quota list from allocateCounts in the question-bank role, a map from key
     * to weak reference in the resource role, and the first pending ad in the setPendingAd role.
     */
    public Object cache;
    /**
     * Every parsed QuizItem in parse order, or the object used as the lock in setPendingAd.
     */
    public Object allQuestions;
    /**
     * Item ids as a HashSet in the question-bank role, or the listener that releaseResource calls.
     */
    public Object pendingIds;
    /**
     * The working question list that getItem, shuffleChoices and the collect methods use; it can
     * differ from the full bank in allQuestions.
     */
    public Object questions;

    /**
     * The ReferenceQueue stored in questions is the queue that each weak reference made in
     * cacheResource registers with.
     */
    public TestItemManager(ServiceLocator serviceLocator) {
        this.cache = CollectionFactory.create();
        this.questions = new ReferenceQueue<>();
        this.pendingIds = CollectionFactory.create();
        this.allQuestions = serviceLocator;
    }

    /**
     * Leaves every field null, so whoever builds the instance must set the fields before calling
     * any method.
     */
    public TestItemManager() {
    }

    /**
     * loadItems runs before the instance is published, so the first caller receives an object that
     * is already filled.
     */
    public static TestItemManager getInstance() {
        if (instance == null) {
            TestItemManager testItemManager = new TestItemManager();
            testItemManager.allQuestions = new ArrayList<>();
            testItemManager.questions = new ArrayList<>();
            testItemManager.pendingIds = new HashSet<>();
            testItemManager.cache = new ArrayList<>();
            testItemManager.loadItems();
            instance = testItemManager;
        }
        return instance;
    }

    /**
     * The set ignores duplicates, so adding the same id twice keeps one entry.
     */
    public final void addPendingId(int i) {
        ((HashSet) this.pendingIds).add(Integer.valueOf(i));
    }

    // Spreads targetTotal over the groups in proportion to their question counts, then appends four slots of 4.
    public final void allocateCounts(int i, int targetTotal) {
        // Collects counts for groups 1 through i-4 only. The last four group ids are not counted
        // here and get a fixed quota of 4 each below. For example, a highest group id of 10 counts
        // groups 1 to 6.
        ArrayList groupCounts = new ArrayList();
        for (int groupId = 1; groupId <= i - 4; groupId++) {
            groupCounts.add(Integer.valueOf(countGroup(groupId)));
        }
        // When the bank holds fewer than 400 items, the whole block is skipped and cache receives
        // no entries at all, not even the four fixed 4s.
        int totalQuestions = ((ArrayList) this.allQuestions).size() - 400;
        if (totalQuestions >= 0) {
            int index = 0;
            int sum = 0;
            while (true) {
                ArrayList counts = (ArrayList) this.cache;
                if (index >= groupCounts.size()) {
                    break;
                }
                int countInGroup = ((Integer) groupCounts.get(index)).intValue();

                BigDecimal countDecimal = new BigDecimal(countInGroup);
                // Mode 4 is ROUND_HALF_UP. At scale 1 a whole number keeps its value, so this only
                // converts it to a decimal.
                countDecimal = countDecimal.setScale(1, 4);
                double count = countDecimal.doubleValue();

                BigDecimal totalDecimal = new BigDecimal(totalQuestions);
                totalDecimal = totalDecimal.setScale(1, 4);
                double total = totalDecimal.doubleValue();

                // A group's share of the target scales with its share of the questions. For
                // example, 25 of 120 questions with a target of 64 gives 13.33.
                double mult = (count / total) * targetTotal;

                BigDecimal finalBd = new BigDecimal(mult);
                // Rounds to the nearest whole number with halves rounded up, so 13.33 becomes 13
                // and 13.5 becomes 14.
                finalBd = finalBd.setScale(0, 4);
                double res = finalBd.intValue();

                counts.add(Integer.valueOf((int) res));
                sum += (int) res;
                index++;
            }
            // Rounding each share separately can miss the target. Three equal groups with target
            // 64 give 21.33 each, so 21+21+21 = 63 and the remainder is 1. If rounding overshoots,
            // the remainder is negative.
            // With no shares (i <= 4) there is nothing to add a difference to.
            if (sum != targetTotal && index > 0) {
                // Rounding left a difference; add it to the largest share.
                int remainder = targetTotal - sum;
                // Because the comparison is strict, ties keep the first largest share. If every
                // share is 0, position 0 receives the whole remainder.
                int maxIndex = 0;
                int maxVal = 0;
                for (int j = 0; j < ((ArrayList) this.cache).size(); j++) {
                    int currentCacheVal = ((Integer) ((ArrayList) this.cache).get(j)).intValue();
                    if (maxVal < currentCacheVal) {
                        maxIndex = j;
                        maxVal = currentCacheVal;
                    }
                }
                ((ArrayList) this.cache).set(maxIndex, Integer.valueOf(maxVal + remainder));
            }
            ((ArrayList) this.cache).add(Integer.valueOf(4));
            ((ArrayList) this.cache).add(Integer.valueOf(4));
            ((ArrayList) this.cache).add(Integer.valueOf(4));
            ((ArrayList) this.cache).add(Integer.valueOf(4));
        }
    }

    /**
     * Empties only the working list; the full bank, the quotas and the pending ids stay.
     */
    public final void clearItems() {
        ((ArrayList) this.questions).clear();
    }

    /**
     * Returns true as soon as any item in the full bank has an answer code of more than one digit.
     * loadItems uses this to choose a quota target of 44 instead of 64.
     */
    public final boolean hasIncompleteAnswers() {
        for (int i = 0; i < ((ArrayList) this.allQuestions).size(); i++) {
            if (!isSingleDigitInAll(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id is followed by a comma, so the text ends with a trailing comma, for example "3,7,".
     * An empty set gives an empty string. Order follows HashSet iteration, which is not insertion
     * order.
     */
    public final String joinPendingIds() {
        StringBuilder sb = new StringBuilder();
        for (Integer id : (HashSet<Integer>) this.pendingIds) {
            sb.append(Integer.toString(id.intValue()) + ",");
        }
        return sb.toString();
    }

    /**
     * The argument is a position in the working list, not an itemId; a position out of range
     * throws IndexOutOfBoundsException.
     */
    public final QuizItem getItem(int i) {
        return (QuizItem) ((ArrayList) this.questions).get(i);
    }

    public final int getAnswerIndex(int i) {
        return getItem(i).answerIndex;
    }

    public final int getProgress(int i) {
        return ((QuizItem) ((ArrayList) this.questions).get(i)).progress;
    }

    /**
     * Counts items that were answered (progress not 0) but whose progress does not match the
     * answer code. collectIncorrect uses the same test.
     */
    public final int countUnfinished() {
        int i = 0;
        for (int i2 = 0; i2 < ((ArrayList) this.questions).size(); i2++) {
            if (!isFinished(i2) && getProgress(i2) != 0) {
                i++;
            }
        }
        return i;
    }

    /**
     * Scans the full bank each time, so allocateCounts does one full pass for every group it
     * counts.
     */
    public final int countGroup(int i) {
        int i2 = 0;
        for (QuizItem quizItem : (ArrayList<QuizItem>) this.allQuestions) {
            if (quizItem.groupId == i) {
                i2++;
            }
        }
        return i2;
    }

    /**
     * Checks an item in the full bank by position. An answer of 3 gives "3", which is single; 24
     * gives "24", which is not.
     */
    public final boolean isSingleDigitInAll(int i) {
        return Integer.toString(((QuizItem) ((ArrayList) this.allQuestions).get(i)).answerIndex).length() == 1;
    }

    /**
     * Same test as isSingleDigitInAll, applied to the working list instead of the full bank.
     */
    public final boolean isSingleDigitAnswer(int i) {
        return Integer.toString(getItem(i).answerIndex).length() == 1;
    }

    /**
     * A multi-digit answer needs progress to equal the whole code; for example, 24 matches only
     * progress 24.
     */
    public final boolean isFinished(int i) {
        int progress = getProgress(i);
        if (getItem(i).answerIndex == progress) {
            return true;
        }
        return false;
    }

    public final void loadItems() {
        String appClassName;
        XmlResourceParser xmlResourceParser;
        XmlResourceParser subParser = null;
        // 0 means no trade is selected, and then no main file is parsed.
        int i = Trades.selectedCode();
        if (i == 0) {
            Log.e("CTestItemManager", "app_class is null");
            xmlResourceParser = null;
        } else {
            Resources resources = App.instance.getApplicationContext().getResources();
            if (resources == null) {
                Log.e("CTestItemManager", "Resources are null");
                xmlResourceParser = null;
            } else {
                // Codes 1 to 21 map to resources 0 to 20 here, so the resource order must match
                // the code order.
                switch (i - 1) {
                    case 0:
                        xmlResourceParser = resources.getXml(R.xml.babysitter);
                        break;
                    case 1:
                        xmlResourceParser = resources.getXml(R.xml.bobcat);
                        break;
                    case 2:
                        xmlResourceParser = resources.getXml(R.xml.bulldozer);
                        break;
                    case 3:
                        xmlResourceParser = resources.getXml(R.xml.care);
                        break;
                    case 4:
                        xmlResourceParser = resources.getXml(R.xml.excavator);
                        break;
                    case 5:
                        xmlResourceParser = resources.getXml(R.xml.fixedcrane);
                        break;
                    case 6:
                        xmlResourceParser = resources.getXml(R.xml.loader);
                        break;
                    case 7:
                        xmlResourceParser = resources.getXml(R.xml.movedcrane);
                        break;
                    case 8:
                        xmlResourceParser = resources.getXml(R.xml.pressurevessel);
                        break;
                    case 9:
                        xmlResourceParser = resources.getXml(R.xml.sense);
                        break;
                    case 10:
                        xmlResourceParser = resources.getXml(R.xml.stacker);
                        break;
                    case 11:
                        xmlResourceParser = resources.getXml(R.xml.derrickcrank);
                        break;
                    case 12:
                        xmlResourceParser = resources.getXml(R.xml.highpressuregases);
                        break;
                    case 13:
                        xmlResourceParser = resources.getXml(R.xml.specifichighpressuregas);
                        break;
                    case 14:
                        xmlResourceParser = resources.getXml(R.xml.foodpreparation);
                        break;
                    case 15:
                        xmlResourceParser = resources.getXml(R.xml.tuina);
                        break;
                    case 16:
                        xmlResourceParser = resources.getXml(R.xml.bamboo);
                        break;
                    case 17:
                        xmlResourceParser = resources.getXml(R.xml.gasmetalarcwelding);
                        break;
                    case 18:
                        xmlResourceParser = resources.getXml(R.xml.gastungstenarcwelding);
                        break;
                    case 19:
                        xmlResourceParser = resources.getXml(R.xml.shieldmetalarcwelding);
                        break;
                    case 20:
                        xmlResourceParser = resources.getXml(R.xml.footmassage);
                        break;
                    // Any code outside 1 to 21 is logged and leaves the parser null.
                    default:
                        switch (i) {
                            case 1:
                                appClassName = "BABYSITTER";
                                break;
                            case 2:
                                appClassName = "BOBCAT";
                                break;
                            case 3:
                                appClassName = "BULLDOZER";
                                break;
                            case 4:
                                appClassName = "CARE";
                                break;
                            case 5:
                                appClassName = "EXCAVATOR";
                                break;
                            case 6:
                                appClassName = "FIXEDCRANE";
                                break;
                            case 7:
                                appClassName = "LOADER";
                                break;
                            case 8:
                                appClassName = "MOVEDCRANE";
                                break;
                            case 9:
                                appClassName = "PRESSUREVESSEL";
                                break;
                            case 10:
                                appClassName = "SENSE";
                                break;
                            case 11:
                                appClassName = "STACKER";
                                break;
                            case 12:
                                appClassName = "DERRICKCRANK";
                                break;
                            case 13:
                                appClassName = "HIGHPRESSUREGASES";
                                break;
                            case 14:
                                appClassName = "SPECIFICHIGHPRESSUREGAS";
                                break;
                            case 15:
                                appClassName = "FOODPREPARATION";
                                break;
                            case 16:
                                appClassName = "TUINA";
                                break;
                            case 17:
                                appClassName = "BAMBOO";
                                break;
                            case 18:
                                appClassName = "GASMETALARCWELDING";
                                break;
                            case 19:
                                appClassName = "GASTUNGSTENARCWELDING";
                                break;
                            case 20:
                                appClassName = "SHIELDMETALARCWELDING";
                                break;
                            case 21:
                                appClassName = "FOOTMASSAGE";
                                break;
                            default:
                                appClassName = "null";
                                break;
                        }
                        Log.e("CTestItemManager", "Unknown app_class: " + appClassName);
                        xmlResourceParser = null;
                        break;
                }
            }
        }
        // Item ids start at 1. If no main file was parsed, the sub-files also start numbering at
        // 1.
        int index = 1;
        if (xmlResourceParser != null) {
            index = parseItems(xmlResourceParser, 1, 0);
        }
        int appClass = Trades.selectedCode();
        Resources resources2 = App.instance.getApplicationContext().getResources();
        // Only code 15, the one whose main resource is foodpreparation, gets the _sub_food file.
        if (appClass - 1 == 14) {
            subParser = resources2.getXml(R.xml._sub_food);
        }
        if (subParser != null) {
            int subAppClass = Trades.selectedCode();
            // The sub-file's groups are placed after the main file's groups. For example, if
            // groupNames returned 12 names, the offset would be 12-6 = 6, and sub-file group 1
            // would become group 7.
            int length = Trades.groupNames(Trades.selectedCode()).length;
            if (subAppClass - 1 == 14) {
                length -= 6;
            } else {
                length -= 3;
            }
            // The returned index continues the id sequence, so ids stay unique across files.
            index = parseItems(subParser, index, length);
        }
        XmlResourceParser totalParser = App.instance.getApplicationContext().getResources().getXml(R.xml._total);
        if (totalParser != null) {
            // The _total file is read for every trade, with its groups offset by the name count
            // minus 3. For example, 12 names give an offset of 9, so group 1 becomes group 10.
            parseItems(totalParser, index, Trades.groupNames(Trades.selectedCode()).length - 3);
        }
        // allocateCounts uses the highest group id, not the number of distinct groups.
        int maxGroupId = 0;
        for (QuizItem quizItem : (ArrayList<QuizItem>) this.allQuestions) {
            int groupId = quizItem.groupId;
            if (groupId > maxGroupId) {
                maxGroupId = groupId;
            }
        }
        // An empty bank, or one where no group id is above 0, leaves cache without quotas.
        if (maxGroupId != 0) {
            if (!hasIncompleteAnswers()) {
                allocateCounts(maxGroupId, 64);
            } else {
                allocateCounts(maxGroupId, 44);
            }
        }
    }

    // Each "Item" carries a "Q" attribute: group#answer#question#option1..option4[#media][#media].
    public final int parseItems(XmlResourceParser xmlResourceParser, int itemIndex, int groupOffset) {
        // Holds the id for the next item; it is returned so the next file continues the numbering.
        int i = itemIndex;
        try {
            // Skips past the start-of-document event before the loop.
            xmlResourceParser.next();
            // Event 1 is END_DOCUMENT and event 2 is START_TAG in XmlPullParser.
            for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                if (eventType == 2 && xmlResourceParser.getName().equals("Item")) {
                    // A missing Q attribute, or a non-numeric group or answer, throws here. The
                    // catch below then ends parsing for the rest of this file, and items already
                    // added stay in the bank.
                    String[] splitByHash = xmlResourceParser.getAttributeValue(null, "Q").split("#");

                    // Records with fewer than seven fields are skipped and do not use up an id.
                    if (splitByHash.length < 7) {
                        continue;
                    }
                    QuizItem quizItem = new QuizItem();
                    quizItem.itemId = i;
                    // The offset moves a file's groups past those of earlier files.
                    quizItem.groupId = Integer.parseInt(splitByHash[0]) + groupOffset;

                    quizItem.answerIndex = Integer.parseInt(splitByHash[1]);

                    quizItem.question = splitByHash[2];
                    quizItem.option1 = splitByHash[3];
                    quizItem.option2 = splitByHash[4];
                    quizItem.option3 = splitByHash[5];
                    quizItem.option4 = splitByHash[6];

                    // Spaces are removed only to test the first character. A field starting with
                    // "p" is stored in secondaryMedia without its spaces; any other field is
                    // stored in imageName as written.
                    if (splitByHash.length > 7) {
                        String removeSpaces = splitByHash[7].replace(" ", "");
                        if (removeSpaces.substring(0, 1).equals("p")) {
                            quizItem.secondaryMedia = removeSpaces;
                        } else {
                            quizItem.imageName = splitByHash[7];
                        }
                        // Only exactly nine fields read field 8, so a tenth field or more is
                        // ignored. A second "p" field overwrites the first.
                        if (splitByHash.length == 9) {
                            String removeSpaces8 = splitByHash[8].replace(" ", "");
                            if (removeSpaces8.substring(0, 1).equals("p")) {
                                quizItem.secondaryMedia = removeSpaces8;
                            } else {
                                quizItem.imageName = splitByHash[8];
                            }
                        }
                    }
                    ((ArrayList) this.allQuestions).add(quizItem);
                    // Increases only when an item is added, so ids have no gaps.
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the loop and after a caught exception, so each parser passed in is closed
        // here.
        xmlResourceParser.close();
        return i;
    }

    /**
     * Only the first ad is kept; once cache is set, later calls return without change. The
     * listener is called outside the lock, and only when pendingIds is empty at the moment the ad
     * is stored.
     */
    public final void setPendingAd(PendingAd pendingAd) {
        boolean isEmpty;
        synchronized (this.allQuestions) {
            if (this.cache != null) {
                return;
            }
            this.cache = pendingAd;
            isEmpty = ((HashSet) this.pendingIds).isEmpty();
        }
        if (isEmpty) {
            ((AdsService) this.questions).pendingAdListener.onPendingAd(pendingAd);
        }
    }

    // Single-digit answers shuffle the option texts; multi-digit answers shuffle option positions and remap every digit.
    public final void shuffleChoices() {
        // This list is shared by all multi-answer items and reshuffled for each one, so its order
        // from the previous item does not carry over.
        ArrayList order = new ArrayList();
        Integer one = Integer.valueOf(1);
        order.add(one);
        Integer two = Integer.valueOf(2);
        order.add(two);
        Integer three = Integer.valueOf(3);
        order.add(three);
        Integer four = Integer.valueOf(4);
        order.add(four);

        for (int i = 0; i < ((ArrayList) this.questions).size(); i++) {
            String correctAns = "";
            // The correct text is found before shuffling so that its new position can be found
            // afterwards.
            if (isSingleDigitAnswer(i)) {
                QuizItem item = getItem(i);
                int answerIndex = item.answerIndex;
                if (answerIndex == 1) {
                    correctAns = item.option1.trim();

                } else if (answerIndex == 2) {
                    correctAns = item.option2.trim();

                } else if (answerIndex == 3) {
                    correctAns = item.option3.trim();

                } else if (answerIndex == 4) {
                    correctAns = item.option4.trim();
                }
                ArrayList<String> options = new ArrayList<>();
                options.add(item.option1.trim());

                options.add(item.option2.trim());

                options.add(item.option3.trim());

                options.add(item.option4.trim());

                Collections.shuffle(options, new Random());

                Iterator<String> it = options.iterator();
                int position = 1;
                // position counts the non-matching texts before the first match. For example, [B,
                // D, A, C] with A correct gives 3. If the texts repeat, the first copy wins.
                while (it.hasNext() && !Objects.equals(it.next(), correctAns)) {
                    position++;
                }
                // If no text matched, for example because the answer code was outside 1 to 4,
                // position ends at 5 and the item is left as it was.
                if (position <= 4) {
                    item.answerIndex = position;

                    item.option1 = options.get(0);

                    item.option2 = options.get(1);

                    item.option3 = options.get(2);

                    item.option4 = options.get(3);
                    ((ArrayList) this.questions).set(i, item);
                }
            } else {
                // After the shuffle, order holds at index k the original option number now shown
                // at position k+1.
                HashMap optionsByKey = new HashMap();
                QuizItem item2 = getItem(i);
                optionsByKey.put(one, item2.option1.trim());
                optionsByKey.put(two, item2.option2.trim());
                optionsByKey.put(three, item2.option3.trim());
                optionsByKey.put(four, item2.option4.trim());

                Collections.shuffle(order, new Random());
                item2.option1 = (String) optionsByKey.get(order.get(0));

                item2.option2 = (String) optionsByKey.get(order.get(1));

                item2.option3 = (String) optionsByKey.get(order.get(2));

                item2.option4 = (String) optionsByKey.get(order.get(3));
                // For each new position, the new number is added to the answer if the option that
                // moved there was correct. For example, answer 24 with order [3,2,4,1] gives "23".
                // The digits always come out in ascending order.
                String answerDigits = Integer.toString(item2.answerIndex);
                for (int i4 = 0; i4 < order.size(); i4++) {
                    String newPosition = Integer.toString(i4 + 1);
                    if (answerDigits.contains(Integer.toString(((Integer) order.get(i4)).intValue()))) {
                        correctAns = correctAns + newPosition;
                    }
                }
                String str = correctAns;
                item2.answerIndex = Integer.parseInt(str, 10);
                ((ArrayList) this.questions).set(i, item2);
            }
        }
    }

    /**
     * Adds the itemId of each unanswered item, not its position in the list.
     */
    public final void collectUnstarted() {
        for (int i = 0; i < ((ArrayList) this.questions).size(); i++) {
            QuizItem item = getItem(i);
            if (getProgress(i) == 0) {
                addPendingId(item.itemId);
            }
        }
    }

    /**
     * Uses the same test as countUnfinished, so the number of new ids equals that count unless
     * some were already in the set.
     */
    public final void collectIncorrect() {
        for (int i = 0; i < ((ArrayList) this.questions).size(); i++) {
            QuizItem item = getItem(i);
            if (!isFinished(i) && getProgress(i) != 0) {
                addPendingId(item.itemId);
            }
        }
    }

    /**
     * A new weak reference replaces any entry for the same key. The old reference is emptied and
     * cleared so it no longer points at its resource.
     */
    public final synchronized void cacheResource(Key cacheKey, EngineResource loadResult) {
        ResourceWeakReference previous = (ResourceWeakReference) ((HashMap) this.cache).put(cacheKey, new ResourceWeakReference(cacheKey, loadResult, (ReferenceQueue) this.questions));
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Removes the entry under the lock. If the entry is not cacheable or its resource is already
     * gone, it stops there. Otherwise it wraps the resource in a new EngineResource and passes it
     * to the listener after the lock is released, so the listener runs without this object's lock
     * held.
     */
    public final void releaseResource(ResourceWeakReference resourceWeakRef) {
        Resource resourceHolder;
        synchronized (this) {
            ((HashMap) this.cache).remove(resourceWeakRef.key);
            if (!resourceWeakRef.isCacheable) {
                return;
            }
            resourceHolder = resourceWeakRef.resource;
            if (resourceHolder == null) {
                return;
            }
        }
        EngineResource loadResult = new EngineResource(resourceHolder, true, false, resourceWeakRef.key, (ResourceListener) this.pendingIds);
        ((ResourceListener) this.pendingIds).onResourceReleased(resourceWeakRef.key, loadResult);
    }
}
