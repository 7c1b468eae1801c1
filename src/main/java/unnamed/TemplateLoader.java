/*
 * Runnable whose work is chosen by mode and which operates on shared MainActivity fields and
 * AppUtils statics. Mode 0 renders the output bitmap, caps it at 3000 pixels per side and then
 * queues mode 2 on the UI thread, or mode 3 if posting fails. Mode 1 builds the more-menu, reads
 * the template CSV from assets into PrintSpec entries, binds them to templateSpinner and selects a
 * saved or locale-based position. Mode 2 shows PassportPhotoFragment when a bitmap exists and then
 * posts mode 3 after 500 ms. Mode 3 and any other value hand off to DelayedRunnable mode 5.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Spinner;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PhotoTemplate;
import de.seltelin.passportphoto.R;
import de.seltelin.passportphoto.TemplateAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public final class TemplateLoader implements Runnable {
    public final byte mode; // selects the task performed by run()
    /**
     * Activity whose views, handler and fields each mode reads or replaces.
     */
    public final MainActivity activity;

    public TemplateLoader(MainActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Local copy so that the new TemplateLoader instances queued below share the same
        // activity.
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    try {
                        // The rendered bitmap goes into the shared AppUtils slot that mode 2
                        // checks later.
                        AppUtils.setBitmap(activity.renderOutputBitmap(true));
                        // Either side over 3000 triggers scaling: 4000x2000 is passed to
                        // scaleToMax with 3000, while exactly 3000x3000 is kept as is.
                        if (AppUtils.bitmap != null && (AppUtils.bitmap.getWidth() > 3000 || AppUtils.bitmap.getHeight() > 3000)) {
                            AppUtils.setBitmap(AppUtils.scaleToMax(AppUtils.bitmap, 3000, true));
                        }
                        AppUtils.update();
                    } catch (Exception e) {
                        // On failure the shared bitmap is cleared, so the mode 2 queued next skips
                        // the fragment swap, and the error is passed to AdLoadedRunnable on the UI
                        // thread.
                        AppUtils.setBitmap(null);
                        activity.runOnUiThread(new AdLoadedRunnable(activity, e, (byte) 8));
                    }
                    // Runs whether or not rendering failed, because the inner catch absorbs
                    // rendering errors.
                    activity.runOnUiThread(new TemplateLoader(activity, (byte) 2));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached only when something outside the inner try throws, such as posting to
                    // the UI thread; mode 3 is queued instead of mode 2.
                    activity.runOnUiThread(new TemplateLoader(activity, (byte) 3));
                }
                return;
            case 1: {
                // Each run of mode 1 creates a fresh PopupMenu anchored on moreButton, with the
                // activity as its click listener.
                activity.moreMenu = new PopupMenu(activity, activity.moreButton);
                activity.moreMenu.setOnMenuItemClickListener(activity);
                activity.moreMenu.inflate(R.menu.menu_spinner_popup);
                PopupMenu menu = activity.moreMenu;

                // Force the popup to show item icons; without them the menu still works
                try {
                    // Depends on a private field named mPopup and on a setForceShowIcon(boolean)
                    // method. getDeclaredMethod finds only methods declared on that exact runtime
                    // class, not inherited ones.
                    Field popupField = PopupMenu.class.getDeclaredField("mPopup");
                    popupField.setAccessible(true);
                    Object popup = popupField.get(menu);
                    if (popup != null) {
                        Method forceShowIcon = popup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
                        forceShowIcon.setAccessible(true);
                        forceShowIcon.invoke(popup, Boolean.TRUE);
                    }
                } catch (Exception e) {
                }

                // templates collects the PrintSpec entries shown in the spinner, and rows holds
                // each raw CSV line split into columns.
                ArrayList templates = new ArrayList();
                ArrayList rows = new ArrayList();

                // Templates come from the app's assets, so the list is fixed for a given build.
                try (BufferedReader lineReader = new BufferedReader(new InputStreamReader(AppUtils.context.getAssets().open("PassportPhotoTemplates.csv")))) {
                    while (true) {
                        String line = lineReader.readLine();
                        if (line == null) {
                            break;
                        }

                        // Columns are split on semicolons, so "Name;35;45;30;35;6.45" yields six
                        // strings.
                        String[] columns = line.split(";");
                        rows.add(columns);
                    }
                } catch (Exception e) {
                    // A read failure keeps whatever rows were collected before it. If none were
                    // read, the adapter below gets an empty list.
                    ErrorLogger.log(e, "e:", "e");
                }

                if (!rows.isEmpty()) {
                    // These defaults matter only for rows that fail to parse. Each variable keeps
                    // its last successfully parsed value, so a row that fails at headMin has name,
                    // width and height from itself and the rest from the previous row.
                    int size = rows.size();
                    // Lets only the first zero-scale row trigger the sort.
                    boolean sortPending = true;
                    float scale = 6.45F;
                    float margin = 5.0F;
                    float height = 45.0F;
                    float headMin = 30.0F;
                    float headMax = 35.0F;
                    String name = "";
                    float width = 35.0F;

                    // Rows are turned into entries in file order, apart from the one sort step
                    // below.
                    for (int index = 0; index < size; ++index) {
                        String[] row = (String[]) rows.get(index);
                        try {
                            // Column order is name, width, height, headMin, headMax, scale. A row
                            // with fewer than six columns throws at the first missing index, and
                            // the values read before that still stick.
                            name = row[0];
                            width = Float.parseFloat(row[1]);
                            height = Float.parseFloat(row[2]);
                            headMin = Float.parseFloat(row[3]);
                            headMax = Float.parseFloat(row[4]);
                            scale = Float.parseFloat(row[5]);
                            // A zero scale also sets margin to 0. Margin is never set back to 5,
                            // so once such a row is seen, every later PrintSpec gets margin 0.
                            if (scale == 0.0F) {
                                scale = 0.0F;
                                margin = 0.0F;
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, "e:", "e");
                        }

                        // The flag depends on the current name, even when the numeric columns
                        // failed to parse.
                        Bitmap flag;
                        // Spaces become hyphens in the asset path, so "New Zealand.png" is looked up
                        // as "Flags/New-Zealand.png". A missing or undecodable file leaves flag
                        // null.
                        try (InputStream in = AppUtils.context.getAssets().open("Flags/" + name.replace(" ", "-"))) {
                            flag = BitmapFactory.decodeStream(in);
                        } catch (Exception e) {
                            flag = null;
                        }

                        // isTemplate is false only for zero-scale rows.
                        boolean isTemplate;
                        if (scale == 0.0F) {
                            // The first row without a scale sorts all rows read before it
                            if (sortPending) {
                                Locale locale = Locale.getDefault();
                                Collator collator = Collator.getInstance(locale);
                                // Strength 0 is Collator.PRIMARY, so case and accent differences
                                // are ignored when ordering names.
                                collator.setStrength(0);
                                templates.sort((a, b) -> collator.compare(((PhotoTemplate) a).getName(), ((PhotoTemplate) b).getName()));
                            }
                            // Cleared after the first zero-scale row, so that row and everything
                            // after it keep file order behind the sorted block.
                            sortPending = false;
                            isTemplate = false;
                        } else {
                            isTemplate = true;
                        }

                        // The display name drops the text from the last dot onward when a dot
                        // appears after the first character: "France.png" becomes "France",
                        // "a.b.c" becomes "a.b", and ".hidden" stays unchanged.
                        templates.add(new PhotoTemplate(width, height, headMin, headMax, scale, margin,
                                name.indexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name, flag, isTemplate));
                    }
                }

                // The adapter receives the same templates list, in its final order after the sort.
                TemplateAdapter adapter = new TemplateAdapter(activity, R.layout.spinner_item, templates);
                // The adapter is kept in activity.templateAdapter and then attached to templateSpinner
                // through that field.
                activity.templateAdapter = adapter;
                activity.templateSpinner.setAdapter(activity.templateAdapter);
                // TemplateSelectionListener is registered before any position
                // is chosen.
                Spinner spinner = activity.templateSpinner;
                TemplateSelectionListener selectionListener = new TemplateSelectionListener(activity);
                spinner.setOnItemSelectedListener(selectionListener);
                // The stored template index defaults to 0 and is used only when this is not the
                // first run.
                int selection = AppUtils.getInt(0, "SelectedTemplate");

                int position;
                try {
                    // firstRun defaults to true, so a missing preference counts as a first run. It
                    // is written false before the lookup, so the locale choice happens only once.
                    if (AppUtils.getBoolean("firstRun", true)) {
                        // On the first start, preselect a template matching the device locale
                        AppUtils.putBoolean("firstRun", false);
                        // Matching tries the language subtag first and then the full BCP 47 tag
                        // for regional variants. For example, en-US gives 96, en-GB falls to 95,
                        // and an unlisted language gives 0. The numbers are adapter positions, so
                        // any change to the CSV's row order or to the sort shifts what each one
                        // selects.
                        String language = Locale.getDefault().getLanguage();
                        String tag = Locale.getDefault().toLanguageTag();
                        switch (language) {
                            case "ar":
                                // Listed Arabic regions get their own index; ar-EG gives 90, while
                                // ar-JO or a bare "ar" falls to 17.
                                switch (tag) {
                                    case "ar-DZ":
                                        position = 23;
                                        break;
                                    case "ar-EG":
                                        position = 90;
                                        break;
                                    case "ar-MA":
                                        position = 32;
                                        break;
                                    case "ar-QA":
                                        position = 76;
                                        break;
                                    case "ar-SA":
                                        position = 34;
                                        break;
                                    default:
                                        position = 17;
                                        break;
                                }
                                break;
                            case "ca":
                                position = 31;
                                break;
                            case "cs":
                                position = 14;
                                break;
                            case "da":
                                position = 20;
                                break;
                            case "de":
                                // de-AT gives 61, while de-DE and other German tags fall to 17.
                                switch (tag) {
                                    case "de-CH":
                                        position = 74;
                                        break;
                                    case "de-AT":
                                        position = 61;
                                        break;
                                    default:
                                        position = 17;
                                        break;
                                }
                                break;
                            case "el":
                                position = 23;
                                break;
                            case "en":
                                // Unlisted English regions such as en-GB or en-IE share the
                                // default 95.
                                switch (tag) {
                                    case "en-AU":
                                        position = 4;
                                        break;
                                    case "en-CA":
                                        position = 17;
                                        break;
                                    case "en-NZ":
                                        position = 61;
                                        break;
                                    case "en-US":
                                        position = 96;
                                        break;
                                    default:
                                        position = 95;
                                        break;
                                }
                                break;
                            case "es":
                                // es-ES and any unlisted Spanish region fall to 34.
                                switch (tag) {
                                    case "es-AR":
                                        position = 4;
                                        break;
                                    case "es-BO":
                                        position = 13;
                                        break;
                                    case "es-CL":
                                        position = 20;
                                        break;
                                    case "es-CO":
                                        position = 23;
                                        break;
                                    case "es-CU":
                                        position = 26;
                                        break;
                                    case "es-EC":
                                        position = 28;
                                        break;
                                    case "es-GT":
                                        position = 40;
                                        break;
                                    case "es-HN":
                                        position = 42;
                                        break;
                                    case "es-MX":
                                        position = 62;
                                        break;
                                    case "es-NI":
                                        position = 66;
                                        break;
                                    case "es-PA":
                                        position = 71;
                                        break;
                                    case "es-PE":
                                        position = 74;
                                        break;
                                    case "es-PY":
                                        position = 73;
                                        break;
                                    case "es-SV":
                                        position = 30;
                                        break;
                                    case "es-UY":
                                        position = 97;
                                        break;
                                    case "es-VE":
                                        position = 99;
                                        break;
                                    default:
                                        position = 34;
                                        break;
                                }
                                break;
                            case "fi":
                                position = 80;
                                break;
                            case "fr":
                                // fr-FR and other unlisted French regions fall to 35.
                                switch (tag) {
                                    case "fr-CH":
                                        position = 91;
                                        break;
                                    case "fr-CA":
                                        position = 20;
                                        break;
                                    case "fr-BE":
                                        position = 12;
                                        break;
                                    default:
                                        position = 35;
                                        break;
                                }
                                break;
                            case "hi":
                                position = 65;
                                break;
                            case "hr":
                                position = 30;
                                break;
                            case "hu":
                                position = 58;
                                break;
                            case "in":
                                position = 30;
                                break;
                            case "it":
                                // Only the exact tag it-CH differs; it-IT and others give 46.
                                position = tag.equals("it-CH") ? 88 : 46;
                                break;
                            case "iw":
                                position = 50;
                                break;
                            case "ja":
                                position = 100;
                                break;
                            case "ko":
                                position = 9;
                                break;
                            case "ms":
                                position = 58;
                                break;
                            case "nb":
                                position = 62;
                                break;
                            case "nl":
                                position = tag.equals("nl-BE") ? 8 : 58;
                                break;
                            case "pl":
                                position = 71;
                                break;
                            case "pt":
                                position = tag.equals("pt-BR") ? 16 : 77;
                                break;
                            case "ro":
                                position = 77;
                                break;
                            case "ru":
                                position = 69;
                                break;
                            case "sk":
                                position = 79;
                                break;
                            case "sv":
                                position = tag.equals("sv-FI") ? 24 : 83;
                                break;
                            case "th":
                                position = 25;
                                break;
                            case "tr":
                                position = 92;
                                break;
                            case "uk":
                                position = 88;
                                break;
                            case "vi":
                                position = 98;
                                break;
                            case "zh":
                                // toLanguageTag includes a script only when the locale carries
                                // one. A plain zh-CN has no script and therefore reaches the
                                // default branch, where it does not start with "zh-Hans" and gets
                                // 2, while zh-Hans-SG gets 100.
                                switch (tag) {
                                    case "zh-Hans-CN":
                                    case "zh-Hans-MO":
                                        position = 100;
                                        break;
                                    case "zh-Hant-HK":
                                        position = 58;
                                        break;
                                    case "zh-Hant-MO":
                                        position = 2;
                                        break;
                                    case "zh-Hant-TW":
                                        position = 19;
                                        break;
                                    default:
                                        position = tag.startsWith("zh-Hans") ? 100 : 2;
                                        break;
                                }
                                break;
                            default:
                                // Languages not listed select the first entry.
                                position = 0;
                                break;
                        }
                    } else {
                        // Later runs restore the saved SelectedTemplate index.
                        position = selection;
                    }
                } catch (Exception e) {
                    // Any exception while reading preferences or the locale falls back to position
                    // 0.
                    position = 0;
                }

                try {
                    // A failure here is only logged, and setup continues with the listeners below.
                    activity.templateSpinner.setSelection(position);
                } catch (Exception e) {
                    ErrorLogger.log(e, "e:", "e");
                }

                // TemplateSelectionListener is attached only after the initial position has been set.
                activity.templateSpinner.setOnItemSelectedListener(new TemplateSelectionListener(activity));
                activity.previewContainer.addOnLayoutChangeListener(new MainLayoutChangeListener(activity, (byte) 0));
                (new Handler()).postDelayed(new DelayedRunnable(activity, (byte) 7), 1L);
                return;
            }
            case 2: {
                // The handler is captured first so the finally block can post mode 3 even if the
                // fragment step fails.
                Handler handler = activity.mainHandler;

                try {
                    // Only a bitmap left by mode 0 leads to showing PassportPhotoFragment.
                    if (AppUtils.bitmap != null) {
                        try {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            PassportPhotoFragment fragment = new PassportPhotoFragment();
                            // Its first onResume fills the size labels and the previews.
                            fragment.resumeRefresh = true;
                            // Replaces the container's content with the fragment as an unnamed
                            // back-stack entry, so the back button undoes it. commit() throws if
                            // state was already saved; the surrounding catch logs that error.
                            fragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment, (String) null)
                                    .addToBackStack(null)
                                    .commit();
                        } catch (Exception e) {
                            ErrorLogger.log(e, "e:", "e");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in every case, so mode 3 follows 500 ms later whether or not the
                    // fragment was shown.
                    handler.postDelayed(new TemplateLoader(activity, (byte) 3), 500L);
                }
                return;
            }
            default:
                // Handles mode 3 and any value other than 0, 1 or 2.
                activity.runOnUiThread(new DelayedRunnable(activity, (byte) 5));
        }
    }
}
