/*
 * Builds sample label designs and also serves as a multi-purpose callback object for ad mediation
 * code, keeping all its state in four untyped Object slots whose meaning depends on which
 * constructor filled them. In the label role, an instance made from a Context and a sample key has
 * createLabelConfig produce a LabelFormat for that key. InitTestLabels then adds that key's texts,
 * barcodes, QR code, lines, ellipse, rectangle and picture to a Document2, which the caller must
 * first place in mDocument. In the ad role, the interstitial and native callbacks check the
 * calling thread and forward to a MediationAdListener, o sends a JSON payload to a script engine,
 * run hands a load request to a task's loader, and onSuccess and onFailure consume a map result or
 * log a parse failure. Most methods cast the slots back to the layout of one constructor, so
 * calling one on an instance built another way can throw ClassCastException or
 * NullPointerException.
 */
package app.sample;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;

import talvorix.posters.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.internal.ads.i0_2;
import com.google.android.gms.internal.ads.n0_2;
import com.google.android.gms.internal.ads.o0_2;
import com.google.android.gms.internal.ads.q7_2;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.zzazn;

import separators.DataSeparator;
import common.LogUtil;

import runtime.AppGlobals;

import app.model.ArrowElement;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.StrokeElement;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import mediation.AdapterCallbacks;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import adsupport.AdConfiguration;
import adsupport.AdEventListener;
import adsupport.AdLoadTask;
import adsupport.AdRequestParams;
import adsupport.AdServerConfig;
import adsupport.AdViewConfig;
import adsupport.AdapterTask;
import adsupport.AdapterWrapper;
import adsupport.ArgumentSerializer;
import adsupport.Config;
import adsupport.DefaultConfig;
import adsupport.FutureHolder;
import adsupport.JsCallbacks;
import adsupport.JsEngine;
import adsupport.JsMessenger;
import adsupport.JsResponseHandler;
import adsupport.ListenerEntry;
import adsupport.ListenerSet;
import adsupport.MediationAdListener;
import adsupport.NativeAdComponent;
import adsupport.PendingCall;
import adsupport.ResultCallback;
import adsupport.TaskException;
import adsupport.ThrowingRunnable;
import adsupport.VideoCallbacks;
import adsupport.ViewEventSource;

/**
 * Each callback interface is implemented on the class itself, so the method a caller invokes
 * decides which constructor layout the instance must have. onSuccess and onFailure need the (o0_2,
 * List, String, Uri) layout, and o needs the (t_2, PendingCall, Object, i0_2) layout. run needs
 * the AdLoadTask layout, and the mediation listener methods need the MediationAdListener layout.
 */
public class SampleLabelBuilder implements ResultCallback, MediationInterstitialListener, MediationNativeListener, AdapterCallbacks, q7_2, ThrowingRunnable {

    // Shared slots; what each one holds depends on the constructor that was used.

    public Object mContext;
    /**
     * Holds different things depending on the constructor. In the label layout it is the sample
     * key String; in the listener layout it is the MediationAdListener every mediation callback
     * forwards to. It is the List given to onSuccess, the PendingCall that o finishes on failure,
     * or the AdLoadTask whose loader run uses. The mode constructor puts a pool or a map here
     * instead. mContext, just above, likewise holds the Context that both label methods resolve
     * resources from in the label layout.
     */
    public Object mLabelSample;
    /**
     * InitTestLabels needs a Document here before it runs. The native onAdLoaded overwrites this
     * slot with the latest native mapping.
     */
    public Object mDocument;
    /**
     * createLabelConfig replaces whatever a constructor put here with the format it builds, and
     * the native onAdLoaded sets it to null. A value stored here by a constructor does not survive
     * either call.
     */
    public Object mLabelFormat;

    /**
     * Chooses between two sets of empty containers for the four slots. Mode 1 fills them with maps
     * keyed by object, int and long. Any other value, including 0 and negatives, fills three slots
     * with pools and mContext with an array.
     */
    public SampleLabelBuilder(int mode) {
        if (mode != 1) {
            // Each SimplePool is created with a maximum size of 256. It keeps at most that many
            // released instances, and acquire returns null while it is empty.
            mLabelSample = new Pools.SimplePool<>(256);
            mDocument = new Pools.SimplePool<>(256);
            mLabelFormat = new Pools.SimplePool<>(256);
            // A new array of 32 Variable references, each null until something stores into it.
            mContext = new Variable[32];
            return;
        }
        // In the mode 1 layout, mLabelSample and mContext get separate SimpleArrayMap instances,
        // mDocument a SparseArray with int keys and mLabelFormat a LongSparseArray with long keys,
        // all empty.
        mLabelSample = new SimpleArrayMap<>();
        mDocument = new SparseArray<>();
        mLabelFormat = new LongSparseArray<>();
        mContext = new SimpleArrayMap<>();
    }

    /**
     * The slot order differs from the label layout: the Context goes into mLabelSample and
     * mContext holds the Executor. On such an instance, InitTestLabels or createLabelConfig would
     * cast the Executor to Context.
     */
    public SampleLabelBuilder(Context context, zzazn adInfo, AdServerConfig serverConfig, Executor executor) {
        mLabelSample = context;
        mDocument = adInfo;
        mLabelFormat = serverConfig;
        mContext = executor;
    }

    /**
     * This is the label layout read by InitTestLabels and createLabelConfig. mContext supplies
     * resources, and mLabelSample is the key, compared case-sensitively with String.equals.
     * mDocument and mLabelFormat stay null here. A null What2Do makes both methods throw
     * NullPointerException at their first equals call.
     */
    public SampleLabelBuilder(Context context, String What2Do) {

        // Init parameters

        mContext = context;
        mLabelSample = What2Do;
    }

    /**
     * A null config is replaced by a new DefaultConfig, so mLabelSample is non-null after this
     * constructor. mLabelFormat gets a new plain Object distinct for each instance, and mContext a
     * FutureHolder built with null. mDocument keeps the Context returned by getApplicationContext,
     * not necessarily the object passed in. A null context throws NullPointerException at that
     * last step, after the other three slots are already set.
     */
    public SampleLabelBuilder(Context context, Config config) {
        mLabelFormat = new Object();
        mContext = new FutureHolder(null);
        mLabelSample = config == null ? new DefaultConfig() : config;
        mDocument = context.getApplicationContext();
    }

    /**
     * Stores the View in mDocument, the n0_2 value in mContext, the event source in mLabelSample
     * and the view config in mLabelFormat.
     */
    public SampleLabelBuilder(View view, n0_2 adView, ViewEventSource eventSource, AdViewConfig viewConfig) {
        mDocument = view;
        mContext = adView;
        mLabelSample = eventSource;
        mLabelFormat = viewConfig;
    }

    /**
     * This is the layout read by o: the t_2 function in mContext, the PendingCall in mLabelSample,
     * the input in mDocument and the i0_2 future in mLabelFormat. The input may be any Object,
     * including null, because o only hands it to the serializer.
     */
    public SampleLabelBuilder(t_2 function, PendingCall call, Object input, i0_2 future) {
        mContext = function;
        mLabelSample = call;
        mDocument = input;
        mLabelFormat = future;
    }

    /**
     * This is the layout read by onSuccess, which uses the first three slots, and by onFailure,
     * which uses the Uri in mLabelFormat only for its log text.
     */
    public SampleLabelBuilder(o0_2 handler, List list, String path, Uri uri) {
        mContext = handler;
        mLabelSample = list;
        mDocument = path;
        mLabelFormat = uri;
    }

    /**
     * This is the layout read by the interstitial and native callbacks. mDocument and mLabelFormat
     * stay null until the native onAdLoaded assigns them.
     */
    public SampleLabelBuilder(MediationAdListener listener) {
        // The five mediation callbacks cast this slot to MediationAdListener. A null listener is
        // accepted here and only fails, with NullPointerException, when a callback reaches the
        // listener call. mContext stays null in this layout.
        mLabelSample = listener;
    }

    public SampleLabelBuilder(NativeAdComponent component) {
        // Only mContext is set; the other three slots stay null.
        mContext = component;
    }

    /**
     * The parameter types match the AdLoadTask constructor apart from the first, but the slot
     * order differs: the task sits in mContext, params in mLabelSample, configuration in mDocument
     * and adapter in mLabelFormat. run casts mLabelSample to AdLoadTask, so on this layout it
     * would meet the AdRequestParams there and throw ClassCastException.
     */
    public SampleLabelBuilder(AdapterTask task, AdRequestParams params, AdConfiguration configuration, AdapterWrapper adapter) {
        mContext = task;
        mLabelSample = params;
        mDocument = configuration;
        mLabelFormat = adapter;
    }

    /**
     * This is the layout read by run: task in mLabelSample, params in mDocument, configuration in
     * mLabelFormat and adapter in mContext. Keep this placement if the constructor changes,
     * because run reads exactly these slots.
     */
    public SampleLabelBuilder(AdLoadTask task, AdRequestParams params, AdConfiguration configuration, AdapterWrapper adapter) {
        mLabelSample = task;
        mDocument = params;
        mLabelFormat = configuration;
        mContext = adapter;
    }

    /**
     * The native onAdLoaded calls this with a null templateAd. An AdMobAdapter returns at the first
     * check and never reaches the lock below.
     */
    public static void prepareNativeAd(MediationNativeAdapter adapter, NativeCustomTemplateAd templateAd, NativeAdMapper mapper) {
        // instanceof is false for a null adapter, so null continues past this check instead of
        // returning.
        if (adapter instanceof AdMobAdapter) {
            return;
        }
        // The lock is a new local object on every call, so no other caller can hold its monitor.
        Object lock = new Object();
        new VideoCallbacks();
        synchronized (lock) {
            return;
        }
    }

    /**
     * Casts the result to Map and passes it, together with the List from mLabelSample and the
     * String from mDocument, to the handler's v method. A non-Map result throws ClassCastException
     * before v runs. A null result passes every cast and reaches v as null.
     */
    @Override
    public void onSuccess(Object result) {
        Map map = (Map) result;
        o0_2 handler = (o0_2) mContext;
        List list = (List) mLabelSample;
        String path = (String) mDocument;
        int i = o0_2.D;
        handler.v(map, list, path);
    }

    /**
     * Sends one script invocation through the given engine. It creates an id, registers a
     * JsResponseHandler for the function, call and future under that id, then calls
     * invokeJavascript. The first argument is the function's e field as a String, and the second
     * is a JSONObject whose id key holds the id and whose args key holds the serialized input.
     */
    @Override
    public void o(Object engine) {
        // The engine must be a JsEngine; otherwise this cast throws ClassCastException before any
        // slot is read.
        JsMessenger messenger = (JsEngine) engine;
        t_2 function = (t_2) mContext;
        PendingCall call = (PendingCall) mLabelSample;
        Object input = mDocument;
        i0_2 future = (i0_2) mLabelFormat;
        // This check is outside the try, so a null mContext throws NullPointerException straight
        // to the caller. The future is not told and call.finish does not run.
        Objects.requireNonNull(function);
        try {
            com.google.android.gms.ads.internal.util.h_2 util = AppGlobals.instance.utilities;
            String id = com.google.android.gms.ads.internal.util.h_2.L();
            // Registration happens before invokeJavascript, so the handler is already in the
            // registry under this id when the script is invoked. The same id string is also
            // written into the payload below.
            JsCallbacks.registry.register(id, new JsResponseHandler(function, call, future));
            JSONObject object = new JSONObject();
            object.put("id", id);
            // function.c must be an ArgumentSerializer, and its serialize result becomes the args
            // value. JSONObject.put can throw JSONException, which the catch below handles like
            // any other failure.
            object.put("args", ((ArgumentSerializer) function.c).serialize(input));
            messenger.invokeJavascript((String) function.e, object);
        } catch (Exception e) {
            try {
                // The exception goes to future.c first and is logged second. The finally makes
                // call.finish run even if either of those throws, and such a throw then leaves the
                // method after finish.
                future.c(e);
                LogUtil.error("Unable to invokeJavascript", e);
            } finally {
                call.finish();
            }
        }
    }

    /**
     * Delegates loading to the task's loader with the params, configuration and adapter from the
     * AdLoadTask layout. Nothing here catches, so any exception from load reaches the caller
     * unchanged.
     */
    @Override
    public void run() throws TaskException {
        // On an AdapterTask-layout instance this slot holds AdRequestParams, so the cast throws
        // ClassCastException.
        AdLoadTask task = (AdLoadTask) mLabelSample;
        AdRequestParams params = (AdRequestParams) mDocument;
        AdConfiguration configuration = (AdConfiguration) mLabelFormat;
        AdapterWrapper adapter = (AdapterWrapper) mContext;
        task.loader.load(params, configuration, adapter);
    }

    /**
     * Adds the elements of one sample to the Document2 in mDocument. The sample is chosen by
     * comparing the key in mLabelSample first with the test-label resource string, then with the
     * literals SampleFish, SampleFodder, SamplePrice, SampleReadAndPrint and SampleSeafood. The
     * checks are separate if statements, so an unmatched key adds nothing and leaves mDocument
     * untouched. Within a branch, elements are added in source order. Calling the method twice
     * repeats every add call with the same ids.
     */
    public void InitTestLabels() {

        // A non-Context mContext throws ClassCastException here, before anything is added.
        Context context = (Context) mContext;

        // Resource values used by the samples

        String XX_Yes = context.getResources().getString(R.string.GeneralYES);
        // Every resource string is read up front, before the key is checked, so even an unmatched
        // key costs these lookups. The same values are reused by every branch, which keeps text
        // types, styles, table and field names, and line orientations identical across samples.
        String XX_TextTypeCode = context.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue);
        String XX_TextTypeBBDD = context.getResources().getString(R.string.LIST_Values_VariableTypeDatabase);
        String XX_TextTypeDate = context.getResources().getString(R.string.LIST_Values_VariableTypeDateTime);
        String XX_TextTypeDelta = context.getResources().getString(R.string.LIST_Values_VariableTypeDateOffset);
        String XX_TextTypeInputForm = context.getResources().getString(R.string.LIST_Values_VariableTypeInputForm);
        String XX_TextFormat = context.getResources().getString(R.string.LIST_Values_VariableDateTimeValueDDMMYY);
        String XX_TextTypeReader = context.getResources().getString(R.string.LIST_Values_VariableTypeReadAndPrint);
        String XX_TextTypeImage = context.getResources().getString(R.string.LIST_Values_VariableTypeFieldLink);
        String XX_QRModel = context.getResources().getString(R.string.LIST_Values_QRModel2);
        String XX_QRChasrSet = context.getResources().getString(R.string.LIST_Values_QRChasrSetA);
        String XX_QRMaskPatt = context.getResources().getString(R.string.LIST_Values_QRMaskAuto);
        String XX_QRLevrlErr = context.getResources().getString(R.string.LIST_Values_QRErrorH);
        String XX_TextStyleRegular = context.getResources().getString(R.string.LIST_Values_TextFontRegular);
        String XX_TextStyleItalic = context.getResources().getString(R.string.LIST_Values_TextFontItalic);
        String XX_TextStyleBold = context.getResources().getString(R.string.LIST_Values_TextFontBold);
        String XX_LineOrntVert = context.getResources().getString(R.string.LIST_Values_LineOrientationVertical);
        String XX_LineOrntHoriz = context.getResources().getString(R.string.LIST_Values_LineOrientationHorizontal);
        String XX_BBDDTableProd = context.getResources().getString(R.string.LIST_Values_DatabaseTableProducts);
        String XX_BBDDTableCust = context.getResources().getString(R.string.LIST_Values_DatabaseTableCustomers);
        String XX_BBDDFieldProdProduct = context.getResources().getString(R.string.LIST_Values_DatabaseProductsProduct);
        String XX_BBDDFieldProd1 = context.getResources().getString(R.string.LIST_Values_DatabaseProductsProp1);
        String XX_BBDDFieldProd2 = context.getResources().getString(R.string.LIST_Values_DatabaseProductsProp2);
        String XX_BBDDFieldProdBar = context.getResources().getString(R.string.LIST_Values_DatabaseProductsBarcode);
        String XX_BBDDFieldCustName = context.getResources().getString(R.string.LIST_Values_DatabaseCustomersName);
        String XX_BarFamQR = context.getResources().getString(R.string.LIST_Values_BarcodeFamilyQR);

        // getString on the Context returns the same text as the getResources().getString calls
        // above. Every element below that takes a colour gets this one value.
        String XX_ColorBlack = context.getString(R.string.ColorBlack);

        // A null key passes this cast and then fails at the first equals below with
        // NullPointerException.
        String labelSample = (String) mLabelSample;

        // This is the only key compared with a resource string rather than a literal, so what
        // matches it follows the app's resources. If that text ever equals one of the literal
        // keys, both that branch and this one add their elements.
        if (labelSample.equals(context.getString(R.string.LabelSampleTest))) {

            // Unlike the other samples, the font item comes from the GeneralZero resource instead
            // of a literal font name. Font size 12 appears in no other sample.
            LabelElement text1 = new LabelElement(
                    "text1",                    // XX_Id
                    "text1",                    // XX_Name
                    "text1",                    // XX_Descr
                    XX_TextTypeCode,            // XX_TextType
                    "-",                        // XX_Format
                    "Test",                     // XX_Content
                    "0",                        // XX_Angle
                    "9.5",                      // XX_Top
                    "21",                       // XX_Left
                    context.getString(R.string.GeneralZero),      // XX_FontItem
                    XX_TextStyleBold,           // XX_Style
                    "12",                       // XX_FontSize
                    "4",                        // XX_Spacing
                    XX_Yes,                     // XX_Visible
                    XX_Yes,                     // XX_Selected
                    "SAVED",                    // XX_Status
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addText(text1);

            // ArrowElement takes Left before Top, the reverse of LabelElement, which takes Top
            // then Left, so swapping the two strings moves the shape. Worked: left 4 plus width 19
            // gives a right edge of 23, and top 5.5 plus height 31.5 gives a bottom of 37. So
            // text1, at left 21 and top 9.5, starts inside this frame.
            ArrowElement rect01 = new ArrowElement(
                    "rect01",                   // XX_Id
                    "rect01",                   // XX_Name
                    "rect01",                   // XX_Descr
                    "4",                        // XX_Left
                    "5.5",                      // XX_Top
                    "0",                        // XX_Angle
                    "19",                       // XX_Width
                    "31.5",                     // XX_Height
                    "0.3",                      // XX_Stroke
                    "LOCKED",                   // XX_Status
                    XX_Yes,                     // XX_Visible
                    "0",                        // XX_Rounding.
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addRectangle(rect01);
        }

        // Fish

        if (labelSample.equals("SampleFish")) {

            // XX_Codes, XX_TextTypes, XX_TextFormats and XX_StaticValues are parallel six-entry
            // arrays read index by index. Entry 0 pairs code 01 with the direct-value type and a
            // dash format; entry 1 pairs code 10 with the date type and the date format. The last
            // four entries hold the four-letter text null, not null references, which matters to
            // any check written as == null.
            String XX_Codes[] = {"01", "10", "null", "null", "null", "null"};
            String XX_TextTypes[] = {XX_TextTypeCode, XX_TextTypeDate, "null", "null", "null", "null"};
            String XX_TextFormats[] = {"-", XX_TextFormat, "null", "null", "null", "null"};
            String XX_StaticValues[] = {"56789012863610", "170531", "000000000000000000", "000000000000000000", "000000000000000000", "000000000000000000"};
            // The four arrays go to ColorPalette together with the context, and the resulting
            // object becomes the last argument of the GS1 barcode below.
            ColorPalette XX_Palette = new ColorPalette(context, XX_Codes, XX_TextTypes, XX_TextFormats, XX_StaticValues);
            // The bracketed prefixes in the content, (01) and (10), are the two codes in entries 0
            // and 1 of XX_Codes. The field, format, spacing, orientation and data-error slots get
            // the text null. The angle is 90, as for most fish elements.
            BarcodeGS1128 bar123 = new BarcodeGS1128(
                    "bar123",               // XX_Id
                    "bar123",               // XX_Name
                    "bar123",               // XX_Descr
                    "null",                 // XX_Field
                    "null",                 // XX_Format
                    "(01)67890128636107(10)170531",      // XX_Content
                    "GS1 128",              // XX_CodeType
                    "90",                   // XX_Angle
                    "11.61",                  // XX_Top
                    "22.71",                  // XX_Left
                    "null",                 // XX_Spacing
                    "null",                 // XX_Orient
                    "9.44",                 // XX_Hight
                    "2",                    // XX_Width
                    XX_Yes,                 // XX_Visible
                    "null",                 // XX_Data_Err
                    XX_Yes,                 // XX_Is_GS1
                    "SAVED",                // XX_Status
                    XX_Palette
            );
            ((Document2) mDocument).addGs1(bar123);

            // The company block, text1 to text7, uses angle 0, while every fish text from text8
            // onward uses 90. With left 7.41 this text comes first in the block, and text2 to
            // text4 follow at larger lefts.
            LabelElement text1 = new LabelElement(
                    "text1",                    // XX_Id
                    "text1",                    // XX_Name
                    "text1",                    // XX_Descr
                    XX_TextTypeCode,            // XX_TextType
                    "-",                        // XX_Format
                    "Company Name",             // XX_Content
                    "0",                        // XX_Angle
                    "3.55",                     // XX_Top
                    "7.41",                     // XX_Left
                    "Default",                  // XX_FontItem
                    XX_TextStyleRegular,        // XX_Style
                    "4",                        // XX_FontSize
                    "2",                        // XX_Spacing
                    XX_Yes,                     // XX_Visible
                    XX_Yes,                     // XX_Selected
                    "SAVED",                    // XX_Status
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addText(text1);

            // Continues the company block at Android Serif size 2. The lefts of text2, text3 and
            // text4 are 11.45, 14.52 and 18.56, steps of 4.04, 3.07 and 4.04 from the text before
            // each.
            LabelElement text2 = new LabelElement(
                    "text2",
                    "text2",
                    "text2",
                    XX_TextTypeCode,
                    "-",
                    "CompanyAddress1",   // XX_Content
                    "0",
                    "3.73",
                    "11.45",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text2);

            LabelElement text3 = new LabelElement(
                    "text3",
                    "text3",
                    "text3",
                    XX_TextTypeCode,
                    "-",
                    "CompanyAddress2",   // XX_Content
                    "0",
                    "3.43",
                    "14.52",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text3);

            LabelElement text4 = new LabelElement(
                    "text4",
                    "text4",
                    "text4",
                    XX_TextTypeCode,
                    "-",
                    "Phone: 123456789",   // XX_Content
                    "0",
                    "3.60",
                    "18.56",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text4);

            // text5 and text6 share top 49 and differ only in content and left, 7.16 against 13.
            // text7 sits at top 42.42 with left 10, between their two lefts.
            LabelElement text5 = new LabelElement(
                    "text5",
                    "text5",
                    "text5",
                    XX_TextTypeCode,
                    "-",
                    "ES",    // XX_Content
                    "0",
                    "49",
                    "7.16",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text5);

            LabelElement text6 = new LabelElement(
                    "text6",
                    "text6",
                    "text6",
                    XX_TextTypeCode,
                    "-",
                    "CE",    // XX_Content
                    "0",
                    "49",
                    "13",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text6);

            // Its format slot is a dash, the form used by every direct-value text in these
            // samples. Only text8, text19, text20, text31, text32, text34, text36 and text44 in
            // this sample use another type.
            LabelElement text7 = new LabelElement(
                    "text7",
                    "text7",
                    "text7",
                    XX_TextTypeCode,
                    "-",
                    "XX.XXXXXXX/CE",    // XX_Content
                    "0",
                    "42.42",
                    "10",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text7);

            // This text is bound to the database. The format is [DBS], a pipe, the product-table
            // name, a pipe, the product-field name, a pipe and the sample value, closed by a pipe.
            // With table T and field F it reads [DBS]|T|F|Pullet Clam|. The content repeats the
            // value that ends the format, so change both together to keep them equal.
            LabelElement text8 = new LabelElement(
                    "text8",
                    "text8",
                    "text8",
                    XX_TextTypeBBDD,
                    "[DBS]|" + XX_BBDDTableProd + "|" + XX_BBDDFieldProdProduct + "|Pullet Clam|",
                    "Pullet Clam",    // XX_Content
                    "90",             // Angle
                    "42.14",          // Top
                    "31.6",           // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "4",
                    "4",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text8);

            // From here on, most fish texts use angle 90 with size 2 and spacing 1. text9 to
            // text13 and text33 share left 21, forming one column that differs only by top.
            LabelElement text9 = new LabelElement(
                    "text9",
                    "text9",
                    "text9",
                    XX_TextTypeCode,
                    "-",
                    "Prod.:",   // XX_Content
                    "90",             // Angle
                    "44.78",          // Top
                    "21",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text9);

            // Top 63.8 is shared with the captions text15, text21 and text24 at lefts 48.33, 61.84
            // and 99, so these four captions line up at one top.
            LabelElement text10 = new LabelElement(
                    "text10",
                    "text10",
                    "text10",
                    XX_TextTypeCode,
                    "-",
                    "First shipper:",   // XX_Content
                    "90",             // Angle
                    "63.8",          // Top
                    "21",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text10);

            // Along the left-21 column, text10, text12 and text11 sit at tops 63.8, 60.4 and 57.5,
            // steps down of 3.4 and 2.9.
            LabelElement text11 = new LabelElement(
                    "text11",
                    "text11",
                    "text11",
                    XX_TextTypeCode,
                    "-",
                    "xx.xxxxx/CE",   // XX_Content
                    "90",             // Angle
                    "57.5",          // Top
                    "21",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text11);

            LabelElement text12 = new LabelElement(
                    "text12",
                    "text12",
                    "text12",
                    XX_TextTypeCode,
                    "-",
                    "Puerto de A Coruna",   // XX_Content
                    "90",             // Angle
                    "60.4",          // Top
                    "21",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text12);

            // Top 53 is also used by text17, text27, text29 and text30. That puts the Quality,
            // Calibre, Fishing gear, Prod. Date and Exp. Date captions at the same top.
            LabelElement text13 = new LabelElement(
                    "text13",
                    "text13",
                    "text13",
                    XX_TextTypeCode,
                    "-",
                    "Quality:",   // XX_Content
                    "90",             // Angle
                    "53",          // Top
                    "21",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text13);

            // Default font at size 5.45 with spacing 1.58, much larger than the size-2 captions
            // around it.
            LabelElement text14 = new LabelElement(
                    "text14",
                    "text14",
                    "text14",
                    XX_TextTypeCode,
                    "-",
                    "E",   // XX_Content
                    "90",             // Angle
                    "49",          // Top
                    "35.56",           // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "5.45",
                    "1.58",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text14);

            LabelElement text15 = new LabelElement(
                    "text15",
                    "text15",
                    "text15",
                    XX_TextTypeCode,
                    "-",
                    "Country:",   // XX_Content
                    "90",             // Angle
                    "63.8",          // Top
                    "48.33",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text15);

            // This is the value for the Country caption. It uses size 4 with spacing 3.11, the
            // same pair that text18 uses below.
            LabelElement text16 = new LabelElement(
                    "text16",
                    "text16",
                    "text16",
                    XX_TextTypeCode,
                    "-",
                    "ES",   // XX_Content
                    "90",             // Angle
                    "57.92",          // Top
                    "50.68",           // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "4",
                    "3.11",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text16);

            // This caption sits at top 53 and left 40.06, and its value, text18, sits at top 49
            // and left 53.28.
            LabelElement text17 = new LabelElement(
                    "text17",
                    "text17",
                    "text17",
                    XX_TextTypeCode,
                    "-",
                    "Calibre:",   // XX_Content
                    "90",             // Angle
                    "53",          // Top
                    "40.06",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text17);

            LabelElement text18 = new LabelElement(
                    "text18",
                    "text18",
                    "text18",
                    XX_TextTypeCode,
                    "-",
                    "3",   // XX_Content
                    "90",             // Angle
                    "49",          // Top
                    "53.28",           // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "4",
                    "3.11",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text18);

            // Bound like text8, following the same [DBS] pattern, but to the first product
            // property field and set in italic. The content again equals the value that ends the
            // format.
            LabelElement text19 = new LabelElement(
                    "text19",
                    "text19",
                    "text19",
                    XX_TextTypeBBDD,
                    "[DBS]|" + XX_BBDDTableProd + "|" + XX_BBDDFieldProd1 + "|Verupis corrugata|",
                    "Verupis corrugata",    // XX_Content
                    "90",             // Angle
                    "37.97",          // Top
                    "24.95",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleItalic,
                    "3.04",
                    "1.8",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text19);

            // Bound to the second product property field with the same format pattern; the content
            // equals the value at the end of the format.
            LabelElement text20 = new LabelElement(
                    "text20",
                    "text20",
                    "text20",
                    XX_TextTypeBBDD,
                    "[DBS]|" + XX_BBDDTableProd + "|" + XX_BBDDFieldProd2 + "|CTG|",
                    "CTG",    // XX_Content
                    "90",             // Angle
                    "37.19",          // Top
                    "80.59",           // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "3.04",
                    "2.3",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text20);

            // The Fishing zone caption has two value lines, text22 and text23, at lefts 61.84 and
            // 62 and tops 59.9 and 57.2. They step down 3.9 and then 2.7 from the caption's 63.8.
            LabelElement text21 = new LabelElement(
                    "text21",
                    "text21",
                    "text21",
                    XX_TextTypeCode,
                    "-",
                    "Fishing zone:",   // XX_Content
                    "90",             // Angle
                    "63.8",          // Top
                    "61.84",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text21);

            LabelElement text22 = new LabelElement(
                    "text22",
                    "text22",
                    "text22",
                    XX_TextTypeCode,
                    "-",
                    "IXa - Portuguese sea",   // XX_Content
                    "90",             // Angle
                    "59.9",          // Top
                    "61.84",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text22);

            LabelElement text23 = new LabelElement(
                    "text23",
                    "text23",
                    "text23",
                    XX_TextTypeCode,
                    "-",
                    "Atl. Northewest FAO 27",   // XX_Content
                    "90",             // Angle
                    "57.2",          // Top
                    "62",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text23);

            // text24 to text28 share left 99 and step down in top: 63.8, 60.87, 57.67, 53 and
            // 48.51. text38 later joins the same left at 44.17.
            LabelElement text24 = new LabelElement(
                    "text24",
                    "text24",
                    "text24",
                    XX_TextTypeCode,
                    "-",
                    "Ship:",   // XX_Content
                    "90",             // Angle
                    "63.8",          // Top
                    "99",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text24);

            LabelElement text25 = new LabelElement(
                    "text25",
                    "text25",
                    "text25",
                    XX_TextTypeCode,
                    "-",
                    "Spirit of the fishing",   // XX_Content
                    "90",             // Angle
                    "60.87",          // Top
                    "99",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text25);

            LabelElement text26 = new LabelElement(
                    "text26",
                    "text26",
                    "text26",
                    XX_TextTypeCode,
                    "-",
                    "Ship Enrollment",   // XX_Content
                    "90",             // Angle
                    "57.67",          // Top
                    "99",             // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text26);

            LabelElement text27 = new LabelElement(
                    "text27",
                    "text27",
                    "text27",
                    XX_TextTypeCode,
                    "-",
                    "Fishing gear:",   // XX_Content
                    "90",             // Angle
                    "53",          // Top
                    "99",             // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text27);

            // The gear value sits 4.49 below its caption: 53 minus 48.51.
            LabelElement text28 = new LabelElement(
                    "text28",
                    "text28",
                    "text28",
                    XX_TextTypeCode,
                    "-",
                    "Gill nets",   // XX_Content
                    "90",             // Angle
                    "48.51",          // Top
                    "99",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text28);

            // The production date caption is at left 60.07. Its value, text31, sits at left 60.25
            // and top 49.17, 3.83 below the caption's 53.
            LabelElement text29 = new LabelElement(
                    "text29",
                    "text29",
                    "text29",
                    XX_TextTypeCode,
                    "-",
                    "Prod. Date:",   // XX_Content
                    "90",             // Angle
                    "53",          // Top
                    "60.07",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text29);

            // The expiry caption is at left 78.58; its value, text32, sits at left 78.27 and top
            // 48.86.
            LabelElement text30 = new LabelElement(
                    "text30",
                    "text30",
                    "text30",
                    XX_TextTypeCode,
                    "-",
                    "Exp. Date:",   // XX_Content
                    "90",             // Angle
                    "53",          // Top
                    "78.58",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text30);

            // This text is date-typed: its format slot takes XX_TextFormat, the date-time pattern
            // resource read at the top, instead of a dash. Its six-digit content is the same
            // string as the static value for code 10 in XX_StaticValues and the (10) part of the
            // GS1 content.
            LabelElement text31 = new LabelElement(
                    "text31",
                    "text31",
                    "text31",
                    XX_TextTypeDate,
                    XX_TextFormat,
                    "170531",   // XX_Content
                    "90",             // Angle
                    "49.17",          // Top
                    "60.25",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleBold,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text31);

            // This text is date-offset: its format is a pipe-separated [DTO] record holding
            // YYMMDD, Day and 7. Read as YYMMDD, its content is text31's content moved forward
            // seven days.
            LabelElement text32 = new LabelElement(
                    "text32",
                    "text32",
                    "text32",
                    XX_TextTypeDelta,
                    "[DTO]|YYMMDD|Day|7|",
                    "170607",   // XX_Content
                    "90",             // Angle
                    "48.86",          // Top
                    "78.27",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleBold,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text32);

            LabelElement text33 = new LabelElement(
                    "text33",
                    "text33",
                    "text33",
                    XX_TextTypeCode,
                    "-",
                    "Lot:",   // XX_Content
                    "90",             // Angle
                    "32.9",          // Top
                    "21",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text33);

            // This text is an input form. The format slot holds the plain word Lot instead of a
            // dash or a [DBS] record, and 12345 is the preview content. text36 and the seafood
            // text23 follow the same pattern.
            LabelElement text34 = new LabelElement(
                    "text34",
                    "text34",
                    "text34",
                    XX_TextTypeInputForm,
                    "Lot",
                    "12345",   // XX_Content
                    "90",             // Angle
                    "30.74",          // Top
                    "27.85",               // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "4",
                    "3",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text34);

            LabelElement text35 = new LabelElement(
                    "text35",
                    "text35",
                    "text35",
                    XX_TextTypeCode,
                    "-",
                    "Net weight:",   // XX_Content
                    "90",             // Angle
                    "32.9",          // Top
                    "57.18",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text35);

            // An input form named Net weight with preview content 2. The Kgs. caption, text37,
            // follows at left 86.78, which is 11.78 past this text's left of 75.
            LabelElement text36 = new LabelElement(
                    "text36",
                    "text36",
                    "text36",
                    XX_TextTypeInputForm,
                    "Net weight",
                    "2",   // XX_Content
                    "90",             // Angle
                    "30.5",          // Top
                    "75",               // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "4",
                    "3",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text36);

            LabelElement text37 = new LabelElement(
                    "text37",
                    "text37",
                    "text37",
                    XX_TextTypeCode,
                    "-",
                    "Kgs.",   // XX_Content
                    "90",             // Angle
                    "30.84",          // Top
                    "86.78",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text37);

            // The Presentation Mode caption sits at left 99 with the text24 column, at top 44.17;
            // its value, text39, is at left 123.91.
            LabelElement text38 = new LabelElement(
                    "text38",
                    "text38",
                    "text38",
                    XX_TextTypeCode,
                    "-",
                    "Presentation Mode",   // XX_Content
                    "90",             // Angle
                    "44.17",          // Top
                    "99",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text38);

            LabelElement text39 = new LabelElement(
                    "text39",
                    "text39",
                    "text39",
                    XX_TextTypeCode,
                    "-",
                    "With head",   // XX_Content
                    "90",             // Angle
                    "43.86",          // Top
                    "123.91",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text39);

            // The variable is called textPF, but the id, name and description are text40,
            // continuing the numbering. Only the strings reach the document, not the variable
            // name.
            LabelElement textPF = new LabelElement(
                    "text40",
                    "text40",
                    "text40",
                    XX_TextTypeCode,
                    "-",
                    "Production method",   // XX_Content
                    "90",             // Angle
                    "40.48",          // Top
                    "99.31",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(textPF);


            // The variable textFT carries the id text41. It sits at left 99.01 with top 36.80,
            // against text40's 40.48.
            LabelElement textFT = new LabelElement(
                    "text41",
                    "text41",
                    "text41",
                    XX_TextTypeCode,
                    "-",
                    "Extractive Fishing",   // XX_Content
                    "90",             // Angle
                    "36.80",          // Top
                    "99.01",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(textFT);

            // The variable textTT carries the id text42. The escape in the content is U+00BA, the
            // masculine ordinal indicator. Size 3.44 with spacing 1.41 appears nowhere else in
            // this sample.
            LabelElement textTT = new LabelElement(
                    "text42",
                    "text42",
                    "text42",
                    XX_TextTypeCode,
                    "-",
                    "Keep between 0 and 5\u00ba C",   // XX_Content
                    "90",             // Angle
                    "31.68",          // Top
                    "99.01",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "3.44",
                    "1.41",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(textTT);

            LabelElement text43 = new LabelElement(
                    "text43",
                    "text43",
                    "text43",
                    XX_TextTypeCode,
                    "-",
                    "Customer",   // XX_Content
                    "90",             // Angle
                    "25.66",          // Top
                    "20.84",               // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text43);

            // Bound to the customer table and its name field, built the same way as text8's
            // product binding. The content repeats the value that ends the format.
            LabelElement text44 = new LabelElement(
                    "text44",
                    "text44",
                    "text44",
                    XX_TextTypeBBDD,
                    "[DBS]|" + XX_BBDDTableCust + "|" + XX_BBDDFieldCustName + "|Bugs bunny|",
                    "Bugs bunny",    // XX_Content
                    "90",             // Angle
                    "24.16",          // Top
                    "35.75",           // Left
                    "Default",        // Type_Know
                    XX_TextStyleRegular,
                    "4",
                    "3",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text44);

            LabelElement text45 = new LabelElement(
                    "text45",
                    "text45",
                    "text45",
                    XX_TextTypeCode,
                    "-",
                    "FRESH PRODUCT",   // XX_Content
                    "90",             // Angle
                    "24.62",          // Top
                    "107.55",           // Left
                    "Android Serif",        // Type_Know
                    XX_TextStyleRegular,
                    "2.96",
                    "1.59",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text45);

            // The fish grid lines are StrokeElement objects handed to addLine. Each takes two
            // position strings, an orientation from the resources, a value that differs by
            // orientation, 0.3 (the value the rectangles pass as XX_Stroke), LOCKED, visibility
            // and colour. The vertical lines line01, line02, line08, line10 and line12 have second
            // coordinates from 19.95 to 20.50 and a value of 128 or 128.5.
            StrokeElement line01 = new StrokeElement(
                    "line01",
                    "line01",
                    "line01",
                    "46.96",
                    "19.95",
                    XX_LineOrntVert,
                    "128",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line01);

            StrokeElement line02 = new StrokeElement(
                    "line02",
                    "line02",
                    "line02",
                    "55.82",
                    "20.12",
                    XX_LineOrntVert,
                    "128",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line02);

            // The horizontal lines use shorter values after the orientation, 10, 63.73, 8.5 or 7,
            // against 128 for the vertical ones.
            StrokeElement line03 = new StrokeElement(
                    "line03",
                    "line03",
                    "line03",
                    "56.13",
                    "46.96",
                    XX_LineOrntHoriz,
                    "10",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line03);

            StrokeElement line04 = new StrokeElement(
                    "line04",
                    "line04",
                    "line04",
                    "55.82",
                    "60.64",
                    XX_LineOrntHoriz,
                    "10",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line04);

            // line05 has the largest horizontal value, 63.73, starting from 2.46; 2.46 plus 63.73
            // gives 66.19.
            StrokeElement line05 = new StrokeElement(
                    "line05",
                    "line05",
                    "line05",
                    "2.46",
                    "96.99",
                    XX_LineOrntHoriz,
                    "63.73",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line05);

            // line06, line07 and line09 share the value 8.5, with second coordinates 38.76, 58.22
            // and 76.73.
            StrokeElement line06 = new StrokeElement(
                    "line06",
                    "line06",
                    "line06",
                    "46.96",
                    "38.76",
                    XX_LineOrntHoriz,
                    "8.5",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line06);

            StrokeElement line07 = new StrokeElement(
                    "line07",
                    "line07",
                    "line07",
                    "47.61",
                    "58.22",
                    XX_LineOrntHoriz,
                    "8.5",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line07);

            StrokeElement line08 = new StrokeElement(
                    "line08",
                    "line08",
                    "line08",
                    "35.5",
                    "20.5",
                    XX_LineOrntVert,
                    "128",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line08);

            StrokeElement line09 = new StrokeElement(
                    "line09",
                    "line09",
                    "line09",
                    "47.31",
                    "76.73",
                    XX_LineOrntHoriz,
                    "8.5",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line09);

            // line10 writes the shared 20.5 coordinate as 20.50, and its first coordinate as
            // 28.50. These read the same as line08's form only when the strings are parsed as
            // numbers, not when they are compared as text.
            StrokeElement line10 = new StrokeElement(
                    "line10",
                    "line10",
                    "line10",
                    "28.50",
                    "20.50",
                    XX_LineOrntVert,
                    "128",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line10);

            StrokeElement line11 = new StrokeElement(
                    "line11",
                    "line11",
                    "line11",
                    "28.80",
                    "55.81",
                    XX_LineOrntHoriz,
                    "7",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line11);

            // line12 is the only line with 128.5.
            StrokeElement line12 = new StrokeElement(
                    "line12",
                    "line12",
                    "line12",
                    "22.41",
                    "20.19",
                    XX_LineOrntVert,
                    "128.5",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line12);

            // Built as a LineElement but handed to addEllipse, so in this file the add call, not
            // the class name, marks it as an ellipse. Its status is SAVED, while the fish lines
            // and frame use LOCKED.
            LineElement ellipse01 = new LineElement(
                    "ellipse01",
                    "ellipse01",
                    "ellipse01",
                    "40.20",
                    "2.10",
                    "0",
                    "13.19",
                    "19.95",
                    "5",
                    "0.3",
                    "SAVED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addEllipse(ellipse01);

            // Fish frame: left 2.58 plus width 128.95 gives a right edge of 131.53, and top 19.95
            // plus height 63.84 gives 83.79. The top of 19.95 equals line01's second coordinate.
            ArrowElement rect01 = new ArrowElement(
                    "rect01",                   // XX_Id
                    "rect01",                   // XX_Name
                    "rect01",                   // XX_Descr
                    "2.58",                     // XX_Left
                    "19.95",                      // XX_Top
                    "0",                        // XX_Angle
                    "128.95",                       // XX_Width
                    "63.84",                     // XX_Height
                    "0.3",                      // XX_Stroke
                    "LOCKED",                   // XX_Status
                    XX_Yes,                     // XX_Visible
                    "0",                        // XX_Rounding.
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addRectangle(rect01);
        }

        // Fodder

        if (labelSample.equals("SampleFodder")) {

            // Every fodder text uses angle 0. This bold company name at size 11.13 is the
            // second-largest fodder text, after text4 at 19.70.
            LabelElement text1 = new LabelElement(
                    "text1",                    // XX_Id
                    "text1",                    // XX_Name
                    "text1",                    // XX_Descr
                    XX_TextTypeCode,            // XX_TextType
                    "-",                        // XX_Format
                    "Company Name",             // XX_Content
                    "0",                        // XX_Angle
                    "37.60",                     // XX_Top
                    "24.27",                     // XX_Left
                    "Android Serif",                 // XX_FontItem
                    XX_TextStyleBold,        // XX_Style
                    "11.13",                       // XX_FontSize
                    "3.64",                        // XX_Spacing
                    XX_Yes,                     // XX_Visible
                    XX_Yes,                     // XX_Selected
                    "SAVED",                    // XX_Status
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addText(text1);

            // text2 and text3 sit at tops 38.08 and 38.32, with lefts 31.89 and 39.27, 7.38 apart.
            LabelElement text2 = new LabelElement(
                    "text2",
                    "text2",
                    "text2",
                    XX_TextTypeCode,
                    "-",
                    "Company address 1",   // XX_Content
                    "0",
                    "38.08",
                    "31.89",
                    "Default",
                    XX_TextStyleRegular,
                    "4",
                    "2",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text2);

            LabelElement text3 = new LabelElement(
                    "text3",
                    "text3",
                    "text3",
                    XX_TextTypeCode,
                    "-",
                    "Company address 2",   // XX_Content
                    "0",
                    "38.32",
                    "39.27",
                    "Default",
                    XX_TextStyleRegular,
                    "4",
                    "2",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text3);

            // Bold Android Serif at size 19.70 with spacing 5.43, the largest font size across all
            // six samples.
            LabelElement text4 = new LabelElement(
                    "text4",
                    "text4",
                    "text4",
                    XX_TextTypeCode,
                    "-",
                    "Corn in grain",   // XX_Content
                    "0",
                    "6.43",
                    "72.81",
                    "Android Serif",
                    XX_TextStyleBold,
                    "19.70",
                    "5.43",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text4);

            LabelElement text5 = new LabelElement(
                    "text5",
                    "text5",
                    "text5",
                    XX_TextTypeCode,
                    "-",
                    "Composition:",   // XX_Content
                    "0",
                    "35.46",
                    "94.94",
                    "Default",
                    XX_TextStyleRegular,
                    "4",
                    "2",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text5);

            // The content ends with a space, and that space stays part of the string passed to the
            // element.
            LabelElement text6 = new LabelElement(
                    "text6",
                    "text6",
                    "text6",
                    XX_TextTypeCode,
                    "-",
                    "Genetically modified maize ",   // XX_Content
                    "0",
                    "20.71",
                    "105.17",
                    "Android Serif",
                    XX_TextStyleItalic,
                    "3.52",
                    "1.80",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text6);

            LabelElement text7 = new LabelElement(
                    "text7",
                    "text7",
                    "text7",
                    XX_TextTypeCode,
                    "-",
                    "Production date:",   // XX_Content
                    "0",
                    "6.67",
                    "129.93",
                    "Default",
                    XX_TextStyleRegular,
                    "4",
                    "2",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text7);

            // This text is date-typed with the same XX_TextFormat as the fish dates. Its preview
            // content, however, is written with dashes between its parts rather than as six
            // digits.
            LabelElement text8 = new LabelElement(
                    "text8",
                    "text8",
                    "text8",
                    XX_TextTypeDate,
                    XX_TextFormat,
                    "2017-05-31",   // XX_Content
                    "0",
                    "53.55",
                    "130.17",
                    "Default",
                    XX_TextStyleRegular,
                    "4",
                    "2",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text8);

            // The fodder sample ends with this picture. It is the only sample without a frame
            // rectangle.
            ImageItem pic01 = new ImageItem(
                    "pic01",
                    "pic01",
                    "pic01",
                    "4.04",
                    "8.80",
                    "0",
                    "31.64",
                    "29.74",
                    "-",
                    "SAVED",
                    XX_Yes
            );
            ((Document2) mDocument).addPicture(pic01);
        }

        // Price

        if (labelSample.equals("SamplePrice")) {

            // BaseElement takes Top before Left, like LabelElement. This barcode is direct-value
            // with a dash format and twelve content digits for the EAN 13 type, unlike the seafood
            // barcode, which is bound to the product barcode field.
            BaseElement bar01 = new BaseElement(
                    "bar01",          // XX_Id
                    "bar01",          // XX_Name
                    "bar01",          // XX_Descr
                    XX_TextTypeCode,  // XX_Src_Type
                    "-",              // XX_Format
                    "123456789012", // XX_Content
                    "EAN 13",         // XX_Codetype
                    "0",              // XX_Angle
                    "4.03",             // XX_Top
                    "24.63",            // XX_Left
                    "1",              // XX_Spacing
                    "3",              // XX_Orientation
                    "6",             // XX_Height
                    "2",             // XX_Width
                    XX_Yes,           // XX_Visible
                    XX_Yes,           // XX_Human_Readable
                    XX_Yes,           // XX_Binary_Human_Readable
                    "SAVED"           // XX_Status
            );
            ((Document2) mDocument).addBarcode(bar01);

            // The price texts use the Default font at angle 0. The Product caption is size 1.97,
            // the same as the Price caption text3.
            LabelElement text1 = new LabelElement(
                    "text1",
                    "text1",
                    "text1",
                    XX_TextTypeCode,
                    "-",
                    "Product",   // XX_Content
                    "0",
                    "2.41",
                    "3.48",
                    "Default",
                    XX_TextStyleRegular,
                    "1.97",
                    "1.29",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text1);

            LabelElement text2 = new LabelElement(
                    "text2",
                    "text2",
                    "text2",
                    XX_TextTypeCode,
                    "-",
                    "Green shirt",   // XX_Content
                    "0",
                    "2.68",
                    "11.36",
                    "Default",
                    XX_TextStyleRegular,
                    "4.90",
                    "1.63",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text2);

            LabelElement text3 = new LabelElement(
                    "text3",
                    "text3",
                    "text3",
                    XX_TextTypeCode,
                    "-",
                    "Price",   // XX_Content
                    "0",
                    "2.57",
                    "15.91",
                    "Default",
                    XX_TextStyleRegular,
                    "1.97",
                    "1.3",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text3);

            // An input form with the word Price as its format and 5 as its preview content. text5
            // below uses the same left of 21.2, size 5.9 and spacing 2.8 for the $ sign, differing
            // only in top, 14 against 22.59.
            LabelElement text4 = new LabelElement(
                    "text4",
                    "text4",
                    "text4",
                    XX_TextTypeInputForm,
                    "Price",
                    "5",   // XX_Content
                    "0",
                    "14",
                    "21.2",
                    "Default",
                    XX_TextStyleRegular,
                    "5.9",
                    "2.8",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text4);

            LabelElement text5 = new LabelElement(
                    "text5",
                    "text5",
                    "text5",
                    XX_TextTypeCode,
                    "-",
                    "$",   // XX_Content
                    "0",
                    "22.59",
                    "21.2",
                    "Default",
                    XX_TextStyleRegular,
                    "5.9",
                    "2.8",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text5);

            // The two price lines differ only in second coordinate, 13.33 and 22.94. Both start at
            // 0.61 with 28 after the orientation, and the read-and-print sample reuses line01's
            // exact values.
            StrokeElement line01 = new StrokeElement(
                    "line01",
                    "line01",
                    "line01",
                    "0.61",
                    "13.33",
                    XX_LineOrntHoriz,
                    "28",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );

            ((Document2) mDocument).addLine(line01);

            StrokeElement line02 = new StrokeElement(
                    "line02",
                    "line02",
                    "line02",
                    "0.61",
                    "22.94",
                    XX_LineOrntHoriz,
                    "28",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line02);

            // The price frame is identical to the read-and-print frame. Left 0.72 plus width 33.58
            // gives a right edge of 34.30, and top 0.61 plus height 28.18 gives a bottom of 28.79.
            ArrowElement rect01 = new ArrowElement(
                    "rect01",                   // XX_Id
                    "rect01",                   // XX_Name
                    "rect01",                   // XX_Descr
                    "0.72",                     // XX_Left
                    "0.61",                     // XX_Top
                    "0",                        // XX_Angle
                    "33.58",                    // XX_Width
                    "28.18",                    // XX_Height
                    "0.3",                      // XX_Stroke
                    "LOCKED",                   // XX_Status
                    XX_Yes,                     // XX_Visible
                    "0",                        // XX_Rounding.
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addRectangle(rect01);
        }

        // Read and print

        if (labelSample.equals("SampleReadAndPrint")) {

            // The QR element is typed with the read-and-print resource, the same type and preview
            // content, Sample, that text2 below uses. The first model and character-set slots get
            // dashes. The trailing model, character-set, mask and error-level slots take the QR
            // resources read at the top, with XX_Marge 1 between the mask and the error level.
            ImageElement barQR = new ImageElement(
                    "barQR",                    // XX_Id
                    "barQR",                    // XX_Name
                    "barQR",                    // XX_Descr
                    XX_TextTypeReader,          // XX_TextType
                    "-",                        // XX_Format
                    "Sample",                    // XX_Content
                    XX_BarFamQR,               // XX_Codetype
                    "0",                        // XX_Angle
                    "2.81",                     // XX_Top
                    "18.34",                    // XX_Left
                    "-",                        // XX_Model
                    "-",                        // XX_ChrSet
                    "15",                       // XX_Element_Size
                    "1",                        // XX_Spacing
                    XX_Yes,                     // XX_Visible
                    XX_Yes,                     // XX_Human_Readable
                    XX_Yes,                     // XX_Binary_Hex
                    "SAVED",                    // XX_Status
                    XX_QRModel,                 // XX_Model,
                    XX_QRChasrSet,              // XX_Character_Set,
                    XX_QRMaskPatt,              // XX_Mask_Pattern
                    "1",                        // XX_Marge
                    XX_QRLevrlErr               // XX_Error_Level
            );

            ((Document2) mDocument).addQrCode(barQR);

            LabelElement text1 = new LabelElement(
                    "text1",
                    "text1",
                    "text1",
                    XX_TextTypeCode,
                    "-",
                    "Readed value on text:",   // XX_Content
                    "0",
                    "2.63",
                    "4.38",
                    "Default",
                    XX_TextStyleRegular,
                    "2.53",
                    "0.89",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text1);

            // This text shares the read-and-print type and Sample content with the QR code. It
            // uses size 5.91, against 2.53 for the two captions around it.
            LabelElement text2 = new LabelElement(
                    "text2",
                    "text2",
                    "text2",
                    XX_TextTypeReader,
                    "-",
                    "Sample",   // XX_Content
                    "0",
                    "2.68",
                    "11.7",
                    "Default",
                    XX_TextStyleRegular,
                    "5.91",
                    "0.85",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text2);

            LabelElement text3 = new LabelElement(
                    "text3",
                    "text3",
                    "text3",
                    XX_TextTypeCode,
                    "-",
                    "Readed value on QR:",   // XX_Content
                    "0",
                    "2.46",
                    "16.82",
                    "Default",
                    XX_TextStyleRegular,
                    "2.53",
                    "0.9",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text3);

            StrokeElement line01 = new StrokeElement(
                    "line01",
                    "line01",
                    "line01",
                    "0.61",
                    "13.33",
                    XX_LineOrntHoriz,
                    "28",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );

            ((Document2) mDocument).addLine(line01);

            // Same frame values as the price sample, so both samples get the same box.
            ArrowElement rect01 = new ArrowElement(
                    "rect01",                   // XX_Id
                    "rect01",                   // XX_Name
                    "rect01",                   // XX_Descr
                    "0.72",                     // XX_Left
                    "0.61",                     // XX_Top
                    "0",                        // XX_Angle
                    "33.58",                    // XX_Width
                    "28.18",                    // XX_Height
                    "0.3",                      // XX_Stroke
                    "LOCKED",                   // XX_Status
                    XX_Yes,                     // XX_Visible
                    "0",                        // XX_Rounding.
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addRectangle(rect01);
        }

        // Seafood label

        if (labelSample.equals("SampleSeafood")) {

            // This barcode is bound to the product barcode field. Its format follows the [DBS]
            // pipe pattern, with the table and field names taken from the resources read at the
            // top.
            BaseElement bar01 = new BaseElement(
                    "bar01",          // XX_Id
                    "bar01",          // XX_Name
                    "bar01",          // XX_Descr
                    XX_TextTypeBBDD,  // XX_Src_Type
                    "[DBS]|" + XX_BBDDTableProd + "|" + XX_BBDDFieldProdBar + "|0000000000000|",              // XX_Format
                    "000000000000", // XX_Content
                    "EAN 13",         // XX_Codetype
                    "0",              // XX_Angle
                    "67.3",             // XX_Top
                    "50.81",            // XX_Left
                    "1",              // XX_Spacing
                    "3",              // XX_Orientation
                    "8",             // XX_Height
                    "2",             // XX_Width
                    XX_Yes,           // XX_Visible
                    XX_Yes,           // XX_Human_Readable
                    XX_Yes,           // XX_Binary_Human_Readable
                    "SAVED"           // XX_Status
            );
            ((Document2) mDocument).addBarcode(bar01);

            // The format is built with DataSeparator.concat from three pieces. The field is the
            // literal Product rather than the XX_BBDDFieldProdProduct resource that fish text8
            // uses, so this binding does not change when that resource changes.
            LabelElement text1 = new LabelElement(
                    "text1",                    // XX_Id
                    "text1",                    // XX_Name
                    "text1",                    // XX_Descr
                    XX_TextTypeBBDD,            // XX_TextType
                    DataSeparator.concat("[DBS]|", XX_BBDDTableProd, "|Product|Pullet Clam|"),                        // XX_Format
                    "Pullet Clam",             // XX_Content
                    "0",                        // XX_Angle
                    "19.52",                     // XX_Top
                    "31.34",                    // XX_Left
                    "Default",                 // XX_FontItem
                    XX_TextStyleRegular,        // XX_Style
                    "7.63",                        // XX_FontSize
                    "2.64",                        // XX_Spacing
                    XX_Yes,                     // XX_Visible
                    XX_Yes,                     // XX_Selected
                    "SAVED",                    // XX_Status
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addText(text1);

            // This caption sits at top 3, like text5, text6, text11, text12, text13 and text15.
            LabelElement text2 = new LabelElement(
                    "text2",                    // XX_Id
                    "text2",                    // XX_Name
                    "text2",                    // XX_Descr
                    XX_TextTypeCode,            // XX_TextType
                    "-",                        // XX_Format
                    "Product:",             // XX_Content
                    "0",                        // XX_Angle
                    "3",                        // XX_Top
                    "25.12",                    // XX_Left
                    "Android Serif",                 // XX_FontItem
                    XX_TextStyleRegular,        // XX_Style
                    "2",                       // XX_FontSize
                    "1",                        // XX_Spacing
                    XX_Yes,                     // XX_Visible
                    XX_Yes,                     // XX_Selected
                    "SAVED",                    // XX_Status
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addText(text2);

            // An italic scientific name bound to the first product property field, like fish
            // text19, but at angle 0 and size 2.67.
            LabelElement text3 = new LabelElement(
                    "text3",
                    "text3",
                    "text3",
                    XX_TextTypeBBDD,
                    "[DBS]|" + XX_BBDDTableProd + "|" + XX_BBDDFieldProd1 + "|Verupis corrugata|",
                    "Verupis corrugata",   // XX_Content
                    "0",
                    "30.46",
                    "36.61",
                    "Android Serif",
                    XX_TextStyleItalic,
                    "2.67",
                    "1.44",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text3);

            // Bound to the second product property field. Its top of 84.6 is the largest among the
            // seafood texts.
            LabelElement text4 = new LabelElement(
                    "text4",
                    "text4",
                    "text4",
                    XX_TextTypeBBDD,
                    "[DBS]|" + XX_BBDDTableProd + "|" + XX_BBDDFieldProd2 + "|CTG|",
                    "CTG",   // XX_Content
                    "0",
                    "84.6",
                    "38.04",
                    "Default",
                    XX_TextStyleRegular,
                    "3",
                    "1.6",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text4);

            // Company

            LabelElement text5 = new LabelElement(
                    "text5",
                    "text5",
                    "text5",
                    XX_TextTypeCode,
                    "-",
                    "Company Name",   // XX_Content
                    "0",
                    "3",
                    "6.32",
                    "Default",
                    XX_TextStyleRegular,
                    "4",
                    "2",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text5);

            LabelElement text6 = new LabelElement(
                    "text6",
                    "text6",
                    "text6",
                    XX_TextTypeCode,
                    "-",
                    "Scientific name:",   // XX_Content
                    "0",
                    "3",
                    "35.07",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text6);

            // This caption sits at top 74.42 and left 36.44, just before text4's value at top 84.6
            // and left 38.04.
            LabelElement text7 = new LabelElement(
                    "text7",
                    "text7",
                    "text7",
                    XX_TextTypeCode,
                    "-",
                    "3-Alfa:",   // XX_Content
                    "0",
                    "74.42",
                    "36.44",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text7);

            // text8 and text10 share top 53, with lefts 6.37 and 12. text9, at top 48.37 and left
            // 9.23, sits between them, the same arrangement fish text5 to text7 use.
            LabelElement text8 = new LabelElement(
                    "text8",
                    "text8",
                    "text8",
                    XX_TextTypeCode,
                    "-",
                    "ES",   // XX_Content
                    "0",
                    "53",
                    "6.37",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text8);

            LabelElement text9 = new LabelElement(
                    "text9",
                    "text9",
                    "text9",
                    XX_TextTypeCode,
                    "-",
                    "xx.xxxxxx/C",   // XX_Content
                    "0",
                    "48.37",
                    "9.23",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text9);

            LabelElement text10 = new LabelElement(
                    "text10",
                    "text10",
                    "text10",
                    XX_TextTypeCode,
                    "-",
                    "CE",   // XX_Content
                    "0",
                    "53",
                    "12",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text10);

            // The company block sits at top 3, with lefts 6.32 for text5 and 11, 15.17 and 19.18
            // for text11 to text13.
            LabelElement text11 = new LabelElement(
                    "text11",
                    "text11",
                    "text11",
                    XX_TextTypeCode,
                    "-",
                    "Company Address 1,30",   // XX_Content
                    "0",
                    "3",
                    "11",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text11);

            LabelElement text12 = new LabelElement(
                    "text12",
                    "text12",
                    "text12",
                    XX_TextTypeCode,
                    "-",
                    "City, State, Country",   // XX_Content
                    "0",
                    "3",
                    "15.17",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text12);

            // Same phone content as fish text4.
            LabelElement text13 = new LabelElement(
                    "text13",
                    "text13",
                    "text13",
                    XX_TextTypeCode,
                    "-",
                    "Phone: 123456789",   // XX_Content
                    "0",
                    "3",
                    "19.18",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text13);

            LabelElement text14 = new LabelElement(
                    "text14",
                    "text14",
                    "text14",
                    XX_TextTypeCode,
                    "-",
                    "These animals should be alive at time of purchase",   // XX_Content
                    "0",
                    "14.54",
                    "41.61",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );

            ((Document2) mDocument).addText(text14);

            // text15 to text18 share left 47, with tops 3, 29.11, 42.96 and 57.86: two captions,
            // each followed by its value.
            LabelElement text15 = new LabelElement(
                    "text15",
                    "text15",
                    "text15",
                    XX_TextTypeCode,
                    "-",
                    "Country of origin:",   // XX_Content
                    "0",
                    "3",
                    "47",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text15);

            LabelElement text16 = new LabelElement(
                    "text16",
                    "text16",
                    "text16",
                    XX_TextTypeCode,
                    "-",
                    "Spain",   // XX_Content
                    "0",
                    "29.11",
                    "47",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text16);

            LabelElement text17 = new LabelElement(
                    "text17",
                    "text17",
                    "text17",
                    XX_TextTypeCode,
                    "-",
                    "FAO Zone:",   // XX_Content
                    "0",
                    "42.96",
                    "47",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text17);

            LabelElement text18 = new LabelElement(
                    "text18",
                    "text18",
                    "text18",
                    XX_TextTypeCode,
                    "-",
                    "Atlantic Northwest FAO 27",   // XX_Content
                    "0",
                    "57.86",
                    "47",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text18);

            // text19 to text21 share left 56.3: the Net Weight caption at top 4, the input-form
            // value at 31.47 and the Kgs. unit at 36.7. From here to text25 the spacing is 1.7
            // instead of 1.
            LabelElement text19 = new LabelElement(
                    "text19",
                    "text19",
                    "text19",
                    XX_TextTypeCode,
                    "-",
                    "Net Weight:",   // XX_Content
                    "0",
                    "4",
                    "56.3",
                    "Android Serif",
                    XX_TextStyleRegular,
                    "2",
                    "1.7",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text19);

            // An input form whose format word is Net Weight, while fish text36 uses Net weight.
            // The word is passed exactly as written, so the two samples carry different strings.
            LabelElement text20 = new LabelElement(
                    "text20",
                    "text20",
                    "text20",
                    XX_TextTypeInputForm,
                    "Net Weight",
                    "2",   // XX_Content
                    "0",
                    "31.47",
                    "56.3",
                    "Default",
                    XX_TextStyleRegular,
                    "2",
                    "1.7",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text20);

            LabelElement text21 = new LabelElement(
                    "text21",
                    "text21",
                    "text21",
                    XX_TextTypeCode,
                    "-",
                    "Kgs.",   // XX_Content
                    "0",
                    "36.7",
                    "56.3",
                    "Default",
                    XX_TextStyleRegular,
                    "2",
                    "1.7",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text21);

            // The Lot caption is at left 61.3; its input-form value, text23, uses left 60.92 and
            // top 30.76.
            LabelElement text22 = new LabelElement(
                    "text22",
                    "text22",
                    "text22",
                    XX_TextTypeCode,
                    "-",
                    "Lot number:",   // XX_Content
                    "0",
                    "4",
                    "61.3",
                    "Default",
                    XX_TextStyleRegular,
                    "2",
                    "1.7",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text22);

            LabelElement text23 = new LabelElement(
                    "text23",
                    "text23",
                    "text23",
                    XX_TextTypeInputForm,
                    "Lot",
                    "12345",   // XX_Content
                    "0",
                    "30.76",
                    "60.92",
                    "Default",
                    XX_TextStyleRegular,
                    "2",
                    "1.7",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text23);

            // The production date caption is at left 51.74, and its value, text25, at 51.46.
            // text25 uses the same XX_TextFormat date type and preview content as fish text31.
            LabelElement text24 = new LabelElement(
                    "text24",
                    "text24",
                    "text24",
                    XX_TextTypeCode,
                    "-",
                    "Production date:",   // XX_Content
                    "0",
                    "4.03",
                    "51.74",
                    "Default",
                    XX_TextStyleRegular,
                    "2",
                    "1.7",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text24);

            LabelElement text25 = new LabelElement(
                    "text25",
                    "text25",
                    "text25",
                    XX_TextTypeDate,
                    XX_TextFormat,
                    "170531", // XX_Content
                    "0",
                    "40.37",
                    "51.46",
                    "Default",
                    XX_TextStyleRegular,
                    "2",
                    "1.7",
                    XX_Yes,
                    XX_Yes,
                    "SAVED",
                    XX_ColorBlack
            );
            ((Document2) mDocument).addText(text25);

            // The two horizontal seafood lines sit at second coordinates 42.93 and 47.93, five
            // apart. The vertical line04 has the value 5 at the same 42.93, matching that gap.
            StrokeElement line01 = new StrokeElement(
                    "line01",
                    "line01",
                    "line01",
                    "1.04",
                    "42.93",
                    XX_LineOrntHoriz,
                    "92",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );

            ((Document2) mDocument).addLine(line01);

            StrokeElement line02 = new StrokeElement(
                    "line02",
                    "line02",
                    "line02",
                    "1.09",
                    "47.93",
                    XX_LineOrntHoriz,
                    "92.46",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line02);

            // The vertical line03 starts at 47.88, close to line02's 47.93, with the value 16.
            StrokeElement line03 = new StrokeElement(
                    "line03",
                    "line03",
                    "line03",
                    "61.40",
                    "47.88",
                    XX_LineOrntVert,
                    "16",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line03);

            StrokeElement line04 = new StrokeElement(
                    "line04",
                    "line04",
                    "line04",
                    "40.29",
                    "42.93",
                    XX_LineOrntVert,
                    "5",
                    "0.3",
                    "LOCKED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addLine(line04);

            // Again a LineElement sent to addEllipse, with the same 5 and 0.3 values as the fish
            // ellipse.
            LineElement ellipse01 = new LineElement(
                    "ellipse01",
                    "ellipse01",
                    "ellipse01",
                    "45.57",
                    "2.36",
                    "0",
                    "10.94",
                    "18.19",
                    "5",
                    "0.3",
                    "SAVED",
                    XX_Yes,
                    XX_ColorBlack
            );
            ((Document2) mDocument).addEllipse(ellipse01);

            // Seafood frame: left 1.36 plus width 43 gives a right edge of 44.36, and top 20.83
            // plus height 92 gives a bottom of 112.83. The height of 92 matches line01's value.
            ArrowElement rect01 = new ArrowElement(
                    "rect01",                   // XX_Id
                    "rect01",                   // XX_Name
                    "rect01",                   // XX_Descr
                    "1.36",                     // XX_Left
                    "20.83",                      // XX_Top
                    "0",                        // XX_Angle
                    "43",                       // XX_Width
                    "92",                     // XX_Height
                    "0.3",                      // XX_Stroke
                    "LOCKED",                   // XX_Status
                    XX_Yes,                     // XX_Visible
                    "0",                        // XX_Rounding.
                    XX_ColorBlack               // XX_Color
            );
            ((Document2) mDocument).addRectangle(rect01);


            // The picture is added last, after the frame, so it comes last in this sample's add
            // order.
            ImageItem pic01 = new ImageItem(
                    "pic01",
                    "pic01",
                    "pic01",
                    "68.33",
                    "0.71",
                    "0",
                    "14.23",
                    "22.48",
                    "-",
                    "SAVED",
                    XX_Yes
            );
            ((Document2) mDocument).addPicture(pic01);

        }
    }

    /**
     * Builds a LabelFormat for the sample key from per-sample defaults, stores it in mLabelFormat
     * and returns it. Only mContext and mLabelSample are read, so it works whether or not
     * InitTestLabels has run or mDocument is set. Worked: the key SamplePrice gives name
     * SamplePrice, width 30, height 35 and label type LabelTypeValue2. A key that matches no
     * branch still gets a format, with name, width, height, size type, label type, band type and
     * band length all null.
     */
    public LabelFormat createLabelConfig() {

        // A non-Context mContext throws ClassCastException here, before any lookup.
        Context context = (Context) mContext;

        // Starts as null but is assigned a newly constructed LabelFormat before the return, so the
        // method never returns null.
        LabelFormat format = null;

        // Defaults

        String sDefName = null;
        // Width and height stay strings and are passed on unparsed; nothing here checks them as
        // numbers.
        String sDefWidth = null;
        String sDefHeight = null;
        String sDefSizeType = null;
        String sDefLabelType = null;
        String sDefBandType = null;
        String sDefBandLen = null;
        // The band colour is the GeneralNO resource for every key, including an unmatched one.
        String sDefBandColor = context.getResources().getString(R.string.GeneralNO);

        // A null key throws NullPointerException at the first equals below, after the band colour
        // lookup.
        String labelSample = (String) mLabelSample;

        // Set default for label Fish

        if (labelSample.equals("SampleFish")) {

            // Fish default: 68 wide and 150 high. Size type GeneralOne, band type GeneralZero and
            // band length GeneralOne are the same in all six branches, so only the name, width,
            // height and label type vary.
            sDefName = "SampleFish";
            sDefWidth = "68";
            sDefHeight = "150";
            sDefSizeType = context.getString(R.string.GeneralOne);
            sDefLabelType = context.getResources().getString(R.string.LIST_Values_LabelTypeValue2);
            sDefBandType = context.getString(R.string.GeneralZero);
            sDefBandLen = context.getString(R.string.GeneralOne);
        }

        // Set default for label fodder

        if (labelSample.equals("SampleFodder")) {

            sDefName = "SampleFodder";
            sDefWidth = "104";
            sDefHeight = "148";
            sDefSizeType = context.getString(R.string.GeneralOne);
            sDefLabelType = context.getResources().getString(R.string.LIST_Values_LabelTypeValue2);
            sDefBandType = context.getString(R.string.GeneralZero);
            sDefBandLen = context.getString(R.string.GeneralOne);
        }

        // Set default for label price

        if (labelSample.equals("SamplePrice")) {

            // The price defaults match the read-and-print defaults apart from the name: 30 by 35
            // with LabelTypeValue2.
            sDefName = "SamplePrice";
            sDefWidth = "30";
            sDefHeight = "35";
            sDefSizeType = context.getString(R.string.GeneralOne);
            sDefLabelType = context.getResources().getString(R.string.LIST_Values_LabelTypeValue2);
            sDefBandType = context.getString(R.string.GeneralZero);
            sDefBandLen = context.getString(R.string.GeneralOne);
        }

        // Set default for label read and print

        if (labelSample.equals("SampleReadAndPrint")) {

            sDefName = "SampleReadAndPrint";
            sDefWidth = "30";
            sDefHeight = "35";
            sDefSizeType = context.getString(R.string.GeneralOne);
            sDefLabelType = context.getResources().getString(R.string.LIST_Values_LabelTypeValue2);
            sDefBandType = context.getString(R.string.GeneralZero);
            sDefBandLen = context.getString(R.string.GeneralOne);
        }

        // Set default for label seafood

        if (labelSample.equals("SampleSeafood")) {

            // Stores SampleSeaFood, with a capital F, while the key matched is SampleSeafood, so a
            // case-sensitive comparison of this name with the key is false.
            sDefName = "SampleSeaFood";
            sDefWidth = "95";
            sDefHeight = "65";
            sDefSizeType = context.getString(R.string.GeneralOne);
            // LabelTypeValue1 is used here and in the test branch; the other four branches use
            // LabelTypeValue2.
            sDefLabelType = context.getResources().getString(R.string.LIST_Values_LabelTypeValue1);
            sDefBandType = context.getString(R.string.GeneralZero);
            sDefBandLen = context.getString(R.string.GeneralOne);
        }

        // Set default for the test label

        if (labelSample.equals(context.getString(R.string.LabelSampleTest))) {

            // The test branch stores the literal name BLE_Test, not the resource text it matched.
            // It is checked last, so if that resource text equals a literal key, its values
            // overwrite that branch's values.
            sDefName = "BLE_Test";
            sDefWidth = "40";
            sDefHeight = "30";
            sDefSizeType = context.getString(R.string.GeneralOne);
            sDefLabelType = context.getResources().getString(R.string.LIST_Values_LabelTypeValue1);
            sDefBandType = context.getString(R.string.GeneralZero);
            sDefBandLen = context.getString(R.string.GeneralOne);
        }

        // The background colour is ColorWhite for every key.
        String sDefBackColor = context.getString(R.string.ColorWhite);

        // Create structure for this config

        format = new LabelFormat(
                context,
                sDefName,
                sDefWidth,
                sDefHeight,
                sDefSizeType,
                sDefLabelType,
                sDefBandType,
                sDefBandLen,
                sDefBandColor,
                sDefBackColor
        );
        // Replaces whatever mLabelFormat held; after two calls the second format is the one left
        // in the slot.
        mLabelFormat = format;

        // Return to caller

        return format;
    }

    /**
     * Forwards the close event to the listener in mLabelSample. Preconditions.checkMainThread
     * throws IllegalStateException with the given message off the main thread, so in that case
     * nothing is logged or forwarded. A RemoteException from the listener goes to
     * LogUtil.warnWithException and is not rethrown; any other exception propagates.
     */
    public void onAdClosed(MediationInterstitialAdapter adapter) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        LogUtil.debug("Adapter called onAdClosed.");
        try {
            ((MediationAdListener) mLabelSample).onAdClosed();
        } catch (RemoteException e) {
            LogUtil.warnWithException("#007 Could not call remote method.", e);
        }
    }

    /**
     * Follows the same listener and logging pattern as onAdClosed.
     */
    public void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // The error code is put into the debug message and passed to the listener unchanged; no
        // range check is applied.
        LogUtil.debug("Adapter called onAdFailedToLoad with error " + errorCode + ".");
        try {
            ((MediationAdListener) mLabelSample).onAdFailedToLoad(errorCode);
        } catch (RemoteException e) {
            LogUtil.warnWithException("#007 Could not call remote method.", e);
        }
    }

    /**
     * Follows the same listener and logging pattern as onAdClosed.
     */
    public void onAdLoaded(MediationInterstitialAdapter adapter) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        LogUtil.debug("Adapter called onAdLoaded.");
        try {
            ((MediationAdListener) mLabelSample).onAdLoaded();
        } catch (RemoteException e) {
            LogUtil.warnWithException("#007 Could not call remote method.", e);
        }
    }

    /**
     * Follows the same listener and logging pattern as onAdClosed, with the native
     * mapping also stored on the instance.
     */
    public void onAdLoaded(MediationNativeAdapter adapter, NativeAdMapper mapper) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        LogUtil.debug("Adapter called onAdLoaded.");
        // Both slots are set before prepareNativeAd and before the listener is told, so reads of
        // mDocument from this point return the mapper. Any earlier value, such as a Document2 from
        // the label layout, is replaced.
        mDocument = mapper;
        mLabelFormat = null;
        // This runs before the listener call, so an exception from prepareNativeAd leaves
        // mDocument already set but the listener not notified.
        prepareNativeAd(adapter, null, mapper);
        try {
            ((MediationAdListener) mLabelSample).onAdLoaded();
        } catch (RemoteException e) {
            LogUtil.warnWithException("#007 Could not call remote method.", e);
        }
    }

    /**
     * Follows the same listener and logging pattern as onAdClosed.
     */
    public void onAdOpened(MediationInterstitialAdapter adapter) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        LogUtil.debug("Adapter called onAdOpened.");
        try {
            ((MediationAdListener) mLabelSample).onAdOpened();
        } catch (RemoteException e) {
            LogUtil.warnWithException("#007 Could not call remote method.", e);
        }
    }

    /**
     * Wraps the given set in a new ListenerSet. It reads no slot, so it works on an instance built
     * by any constructor.
     */
    public ListenerSet createListenerSet(Set<ListenerEntry<AdEventListener>> set) {
        return new ListenerSet(set);
    }

    @Override
    public void onFailure(Throwable error) {
        // A non-Uri value in mLabelFormat, such as a LabelFormat from createLabelConfig, throws
        // ClassCastException here. The cast also selects String.valueOf(Object), which turns a
        // null Uri into the four-letter text null.
        String s = String.valueOf((Uri) mLabelFormat);
        // 33 is the length of the fixed prefix appended below, so the builder is sized for the
        // whole message. Worked: a null Uri gives s the text null, length 4, and a capacity of 37.
        int i = s.length() + 33;
        LogUtil.warn(new StringBuilder(i).append("Failed to parse gmsg params for: ").append(s).toString());
    }
}
