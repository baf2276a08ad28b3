package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velrivex.customer.R;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.restdetapires.PayloadRestDetailApiRes;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    CardView cardViewPickUp;
    String order_mode = "";
    private PayloadRestDetailApiRes restaurantPayload;
    ImageView imgPickUpClock;
    TextView txtLaterDescription;
    TextView txtPickUpDescription;
    TextView txtPickUpTitle;
    private TextView txtPutDeliveryInstructionTableNumber;
    private TextView tvRestaurantNameLBL;
    private EditText edtSpecialInstruction;
    View viewSpecialInstruction;
    private String preparationTime = "";
    private String order_type = "";
    int hour = 0;
    int minutes = 0;
    int seconds = 0;
    /**
     * Kept as yyyy-MM-dd for parsing, while displayDate and displayTime hold the user-facing "dd
     * MMM yyyy" and "hh:mm a" forms.
     */
    String apiSelectedDate = "";
    String displayDate = "";
    String displayTime = "";

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets other screens listening for "ChefPageUpdate" refresh once the basket closes.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ChefPageUpdate"));

        // Cancels every queued and running call on the shared client's dispatcher, not only those
        // started by this screen.
        NetworkManager.getClient().dispatcher().cancelAll();

    }

    Context context;

    /**
     * Reports whether the current moment is past the closing time of today's hours; the opening
     * time is read but not used.
     */
    private Boolean checkCurrentTime() {
        Boolean timing = false;
        Calendar mcurrentTime = Calendar.getInstance();
        String currentTime = "";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
        String day = simpleDateformat.format(date);
        String startHour = "";
        String endHour = "";
        Log.e("day===>", "day==>asdasd==" + day);

        if (day.equalsIgnoreCase("sunday")) {
            //set sunday timing
            if (restaurantPayload.getTiming().getSunday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getSunday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("monday") || "".equalsIgnoreCase("close")) {
            if (restaurantPayload.getTiming().getMonday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("tuesday") || "".equalsIgnoreCase("close")) {
            if (restaurantPayload.getTiming().getTuesday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getTuesday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("wednesday") || "".equalsIgnoreCase("close")) {
            if (restaurantPayload.getTiming().getWednesday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getWednesday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("thursday")) {
            if (restaurantPayload.getTiming().getThursday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getThursday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("friday")) {
            if (restaurantPayload.getTiming().getFriday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getFriday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("saturday")) {
            if (restaurantPayload.getTiming().getSaturday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getSaturday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else {
            if (restaurantPayload.getTiming().getMonday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        }

        String amPm = "";
        if (mcurrentTime.get(Calendar.AM_PM) == 1) {
            amPm = "PM";
        } else if (mcurrentTime.get(Calendar.AM_PM) == 0) {
            amPm = "AM";
        }

        currentTime = mcurrentTime.get(Calendar.HOUR_OF_DAY) + ":" + mcurrentTime.get(Calendar.MINUTE) + " " + amPm;
        int curTimeHour = Integer.parseInt(GlobalMethods.getFormatedDateTime(currentTime, "hh:mm a", "HH"));
        int curTimeMin = Integer.parseInt(GlobalMethods.getFormatedDateTime(currentTime, "hh:mm a", "mm"));
        int timeHoursEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "HH"));
        int minutesEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "mm"));

        Log.e("current time", "current hour===>" + mcurrentTime.get(Calendar.HOUR_OF_DAY));
        Log.e("current time", "current minut===>" + mcurrentTime.get(Calendar.MINUTE));
        Log.e("current time", "current am_pm===>" + mcurrentTime.get(Calendar.AM_PM));
        Log.e("hours ", "startHour=======>" + curTimeHour);
        Log.e("hours ", "startMin=======>" + curTimeMin);
        Log.e("hours ", "endHour=======>" + timeHoursEnd);
        Log.e("hours ", "endMin=======>" + minutesEnd);

        // Returns false only when the current hour is at or before the closing hour and the
        // current minute is at or before the closing minute. Otherwise it returns true. The minute
        // is compared whatever the hour is.
        if (mcurrentTime.get(Calendar.HOUR_OF_DAY) <= timeHoursEnd) {
            if (mcurrentTime.get(Calendar.MINUTE) <= minutesEnd) {
                timing = false;
            } else {
                timing = true;
            }
        } else {
            timing = true;
        }

        return timing;
    }

    /**
     * Shows a quarter-hour time picker bounded by the opening hours of the day in apiSelectedDate,
     * raised to the current time when that day is today.
     */
    private void openTimePicker() {
        try {
            Calendar mcurrentTime = Calendar.getInstance();
            // The second argument puts the picker in 24-hour mode, which matches the HH values
            // passed to setMinTime and setMaxTime.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                    MyBasketFrag.this,
                    true
            );
            //Current Date
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = new Date(System.currentTimeMillis());
            Date selectedDate = null;
            try {
                // If apiSelectedDate does not match yyyy-MM-dd, selectedDate stays null, and
                // formatting it below throws into the outer catch.
                selectedDate = new SimpleDateFormat("yyyy-MM-dd").parse(apiSelectedDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
            String day = simpleDateformat.format(selectedDate);
            String startHour = "";
            String endHour = "";
            Log.e("day===>", "day==>asdasd==" + day);

            if (day.equalsIgnoreCase("sunday")) {
                //set sunday timing
                if (restaurantPayload.getTiming().getSunday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSunday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSunday();
                }
            } else if (day.equalsIgnoreCase("monday") || "".equalsIgnoreCase("close")) {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            } else if (day.equalsIgnoreCase("tuesday") || "".equalsIgnoreCase("close")) {
                if (restaurantPayload.getTiming().getTuesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getTuesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getTuesday();
                }
            } else if (day.equalsIgnoreCase("wednesday") || "".equalsIgnoreCase("close")) {
                if (restaurantPayload.getTiming().getWednesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getWednesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getWednesday();
                }
            } else if (day.equalsIgnoreCase("thursday")) {
                if (restaurantPayload.getTiming().getThursday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getThursday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getThursday();
                }
            } else if (day.equalsIgnoreCase("friday")) {
                if (restaurantPayload.getTiming().getFriday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getFriday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getFriday();
                }
            } else if (day.equalsIgnoreCase("saturday")) {
                if (restaurantPayload.getTiming().getSaturday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSaturday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSaturday();
                }
            } else {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            }

            int timeHoursstart = Integer.parseInt(GlobalMethods.getFormatedDateTime(startHour, "hh:mm a", "HH"));
            int minutesStart = Integer.parseInt(GlobalMethods.getFormatedDateTime(startHour, "hh:mm a", "mm"));
            int timeHoursEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "HH"));
            int minutesEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "mm"));


            Log.e("hours ", "startHour===>" + timeHoursstart);
            Log.e("hours ", "startMin===>" + minutesStart);
            Log.e("hours ", "endHour===>" + timeHoursEnd);
            Log.e("hours ", "endMin===>" + minutesEnd);


            // Only when the chosen date is today does the current time raise the lower bound. Any
            // other date offers the full opening window of that day.
            if (displayDate.equals(GlobalMethods.changeDateForDateFormat(dateFormat.format(myDate)))) {
                if (mcurrentTime.get(Calendar.HOUR_OF_DAY) >= timeHoursstart) {
                    if (mcurrentTime.get(Calendar.MINUTE) >= minutesStart) {
                        // For today, the earliest pickable time is the current time rounded up to
                        // the next quarter hour. Examples: 10:00 stays 10:00, 10:07 becomes 10:15,
                        // and 10:50 becomes 11:00. This keeps the minimum on the same 15-minute
                        // grid as setSelectableTimes below.
                        if (mcurrentTime.get(Calendar.MINUTE) == 0) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 0, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 0 && mcurrentTime.get(Calendar.MINUTE) <= 15) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 15, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 15 && mcurrentTime.get(Calendar.MINUTE) <= 30) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 30, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 30 && mcurrentTime.get(Calendar.MINUTE) <= 45) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 45, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 45) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY) + 1, 0, 0);
                        }
                        timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
                    } else {
                        // The current hour has reached the opening hour but the minute has not
                        // passed the opening minute, so the opening minute is used within the
                        // current hour.
                        timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), minutesStart, 0);
                        timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
                    }
                } else {
                    timePickerDialog.setMinTime(timeHoursstart, minutesStart, 0);
                    timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
                }
            } else {
                timePickerDialog.setMinTime(timeHoursstart, minutesStart, 0);
                timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
            }
            // Restricts choices to quarter hours; the min/max set above should fall on these
            // points to be reachable.
            timePickerDialog.setSelectableTimes(generateTimepoints(15));

            timePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");


        } catch (Exception e1) {

            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
        }
    }

    public static Timepoint[] generateTimepoints(int increment) {
        List<Timepoint> times = new ArrayList<>();

        // Runs from minute 0 to 1440 inclusive. The 1440 step gives hour 24 and is dropped, so
        // with increment 15 the last point is 23:45. The increment must be above zero, or the loop
        // never ends.
        for (int i = 0; i <= 24 * 60; i = i + increment) {

            int h = i / 60;

            // Equivalent to i % 60; the h > 0 guard does not change the result. Example: i = 75
            // gives h = 1, m = 15, so the point is 01:15. An increment that does not divide 60
            // still works: 50 gives 00:50, 01:40, and so on.
            int m = i - ((h > 0) ? (h * 60) : 0);

            if (h != 24) {
                times.add(new Timepoint(h, m));
            }

        }

        return times.toArray(new Timepoint[times.size()]);
    }

    Dialog dialog = null;

    /**
     * Returns true only when the current time lies strictly between start and end. Times equal to
     * either bound return false, and so does any unparseable input. All three strings must match
     * "hh:mm a" in the default locale. Example: "10:00 AM" inside "09:00 AM"–"10:00 PM" is true,
     * while "09:00 AM" is false. A range whose end is earlier in the day than its start never
     * returns true.
     */
    private Boolean checkDateTime(String _argCurrentTime, String _argStartTime, String _argEndTime) {
        Boolean timing = false;

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date time1 = sdf.parse(_argCurrentTime);
            Date time11 = sdf.parse(_argStartTime);
            Date time2 = sdf.parse(_argEndTime);

            // Times parsed without a date all fall on the same epoch day, so compareTo compares
            // only the time of day.
            if (time1.compareTo(time11) > 0 && time1.compareTo(time2) < 0) {
                timing = true;
            } else {
                timing = false;
            }

        } catch (ParseException e) {
            timing = false;
        }
        return timing;

    }

    /**
     * s must be non-empty; an empty string makes substring throw.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * order_mode is set first for every value, including values other than "pick_up" and
     * "delivery", which fall into the last branch.
     */
    private void pickupSelection(String pickupMode) {
        order_mode = "" + pickupMode;
        if (pickupMode.equals("pick_up")) {
            setAddressUnSelect();
            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));
            setBasketCharges();

            if (order_type.equals("asap")) {
                asapDisplaytion(false, false);

            } else {
                laterDisplaytion(false);
            }

            edtSpecialInstruction.setText("");
            edtSpecialInstruction.setVisibility(View.VISIBLE);
            viewSpecialInstruction.setVisibility(View.VISIBLE);

            // The instruction hint is shown only when the localized label is non-empty; an empty
            // label hides the view.
            if (!TextUtils.isEmpty(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_FOR_PICK_UP"))) {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.VISIBLE);
                txtPutDeliveryInstructionTableNumber.setText("" + Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_FOR_PICK_UP"));
            } else {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.GONE);
            }
        } else if (pickupMode.equals("delivery")) {
            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            setBasketCharges();

            if (order_type.equals("asap")) {
                asapDisplaytion(false, false);

            } else {
                laterDisplaytion(false);
            }
            edtSpecialInstruction.setText("");
            edtSpecialInstruction.setVisibility(View.VISIBLE);
            viewSpecialInstruction.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION"))) {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.VISIBLE);
                txtPutDeliveryInstructionTableNumber.setText("" + Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION"));
            } else {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.GONE);
            }

        } else {
            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));

            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));

            edtSpecialInstruction.setText("");
            edtSpecialInstruction.setVisibility(View.VISIBLE);
            viewSpecialInstruction.setVisibility(View.VISIBLE);
            setAddressUnSelect();
            setBasketCharges();
        }

    }

    /**
     * Recomputes the expected ready time for the selected slot and, when isMessage is true, shows
     * the matching info or offline dialog.
     */
    private void laterDisplaytion(Boolean isMessage) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = preparationTime;

        // a range such as "20-30" uses its upper bound as the preparation minutes
        if (currentTime.contains("-")) {
            String[] arrTiming = currentTime.split("-");
            String startTim = arrTiming[0];
            currentTime = arrTiming[1];
        }

        try {
            Date date = inputFormat.parse(apiSelectedDate);
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
            String day = simpleDateformat.format(date);
            String startHour = "";
            String endHour = "";
            Log.e("day===>", "day==>asdasd==" + day);

            // "EEEE" formats in the default locale, so these English names only match on an
            // English locale. Otherwise the final else applies and Monday's hours are used.
            if (day.equalsIgnoreCase("sunday")) {
                if (restaurantPayload.getTiming().getSunday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSunday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSunday();
                }
            } else if (day.equalsIgnoreCase("monday")) {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            } else if (day.equalsIgnoreCase("tuesday")) {
                if (restaurantPayload.getTiming().getTuesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getTuesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getTuesday();
                }
            } else if (day.equalsIgnoreCase("wednesday")) {
                if (restaurantPayload.getTiming().getWednesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getWednesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getWednesday();
                }
            } else if (day.equalsIgnoreCase("thursday")) {
                if (restaurantPayload.getTiming().getThursday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getThursday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getThursday();
                }
            } else if (day.equalsIgnoreCase("friday")) {
                if (restaurantPayload.getTiming().getFriday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getFriday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getFriday();
                }
            } else if (day.equalsIgnoreCase("saturday")) {
                if (restaurantPayload.getTiming().getSaturday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSaturday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSaturday();
                }
            } else {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            }

            Log.e("day===>", "day==>asdasd==" + startHour);
            Log.e("day===>", "day==>asdasd==" + endHour);

            // A day entry without "-" is kept whole in startHour. "close" means the restaurant is
            // shut that day, so no description is computed.
            if (startHour.equalsIgnoreCase("close")) {
                if (isMessage) {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()),
                            "" + Utility.getLanguageString(context, "LBL_OK"));
                }
            } else if (checkDateTime(displayTime, startHour, endHour)) {
                if (isMessage) {
                    if (order_type.equalsIgnoreCase("asap")) {

                        // In LBL_PICKUP_ORDER_INFO, (##) is the slot, (&&) the preparation time,
                        // and (!!) the extra ASAP minutes. Later orders remove the whole "+ (!!)
                        // minutes" fragment instead.
                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", displayDate + " " + displayTime).replace("(&&)",
                                preparationTime).replace("(!!)", "10"), Utility.getLanguageString(context, "LBL_OK"));


                    } else {

                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", displayDate + " " + displayTime).replace("(&&)",
                                preparationTime).replace("+ (!!) minutes", ""), Utility.getLanguageString(context, "LBL_OK"));
                    }
                }

                String dateee = displayDate + " " + displayTime;
                // displayDate must be "dd MMM yyyy" and displayTime "hh:mm a" for this parse to
                // succeed; otherwise the catch below skips updating the description.
                Date date1 = new SimpleDateFormat("dd MMM yyyy hh:mm a").parse(dateee);
                Calendar c = Calendar.getInstance();
                c.setTime(date1);
                // Adds the preparation minutes, using the upper bound of a range. Example:
                // displayTime "12:00 PM" with preparationTime "20-30" gives 12:30 PM. Only
                // ParseException is caught, so a non-numeric value throws NumberFormatException
                // out of this method.
                c.add(Calendar.MINUTE, Integer.parseInt(currentTime));
                Log.e("HoursOF", "DateSelectionHoursOF==>" + hour);
                Log.e("monthsOF", "DateSelectionminutesOF==>" + minutes);
                Log.e("monthsOF", "DateSelectionSecondsOF==>" + seconds);
                Log.e("DisplayingDateHere", "DisplayingDateHere==>" + new SimpleDateFormat("dd MMM yyyy hh:mm a").format(c.getTime()));
                // ASAP orders get a further 10 minutes, matching the "10" put into (!!) in the
                // message above. From the example, 12:30 PM becomes 12:40 PM.
                if (order_type.equalsIgnoreCase("asap")) {
                    c.add(Calendar.MINUTE, 10);
                }
                txtLaterDescription.setText("" + new SimpleDateFormat("dd MMM yyyy").format(c.getTime()) + "\n" + new SimpleDateFormat("hh:mm a").format(c.getTime()));

            } else {

                // The selected time is outside opening hours. The message uses the opening time
                // instead, and txtLaterDescription is left unchanged.
                if (isMessage) {
                    if (order_type.equalsIgnoreCase("asap")) {

                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", startHour).replace("(&&)",
                                preparationTime).replace("(!!)", "10"), Utility.getLanguageString(context, "LBL_OK"));

                    } else {
                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", startHour).replace("(&&)",
                                preparationTime).replace("+ (!!) minutes", ""), Utility.getLanguageString(context, "LBL_OK"));
                    }
                }

            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }


    }

    public static Object fromJson(String jsonData, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
