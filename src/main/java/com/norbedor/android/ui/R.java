package com.norbedor.android.ui;

public final class R {
  private R() {}

  public static final class array {
    public static final int pstk_lipa_steps = 2130903052;

    private array() {}
  }

  public static final class drawable {
    public static final int pstk_amex = 2131232150;

    public static final int pstk_countdown_otp_bubble_34dp = 2131232151;

    public static final int pstk_diners = 2131232152;

    public static final int pstk_discover = 2131232153;

    public static final int pstk_dob_auth_logo = 2131232154;

    public static final int pstk_ic_channel_card = 2131232155;

    public static final int pstk_ic_channel_mpesa = 2131232156;

    public static final int pstk_ic_close = 2131232157;

    public static final int pstk_ic_copy = 2131232158;

    public static final int pstk_ic_flag_ke_24dp = 2131232159;

    public static final int pstk_ic_otp = 2131232160;

    public static final int pstk_ic_payment_3ds = 2131232161;

    public static final int pstk_ic_phone_number = 2131232162;

    public static final int pstk_ic_success = 2131232163;

    public static final int pstk_ic_warning = 2131232164;

    public static final int pstk_jcb = 2131232165;

    public static final int pstk_maestro = 2131232166;

    public static final int pstk_mastercard = 2131232167;

    public static final int pstk_secured_by_paystack = 2131232168;

    public static final int pstk_unknown = 2131232169;

    public static final int pstk_verve = 2131232170;

    public static final int pstk_visa = 2131232171;

    private drawable() {}
  }

  public static final class font {
    public static final int boing_semi_bold = 2131296256;

    public static final int graphik_medium = 2131296259;

    public static final int graphik_regular = 2131296260;

    public static final int graphik_semibold = 2131296261;

    private font() {}
  }

  public static final class string {
    public static final int pstk_action_pay_with_channel = 2131953188;

    public static final int pstk_bank_authentication = 2131953189;

    public static final int pstk_card = 2131953190;

    public static final int pstk_card_payment_3ds_auth_loading_title = 2131953191;

    public static final int pstk_card_payment_3ds_auth_start_title = 2131953192;

    public static final int pstk_card_payment_3ds_btn_authenticate = 2131953193;

    public static final int pstk_card_payment_3ds_checking_status = 2131953194;

    public static final int pstk_card_payment_3ds_content_description = 2131953195;

    public static final int pstk_card_payment_address_city_label = 2131953196;

    public static final int pstk_card_payment_address_city_placeholder = 2131953197;

    public static final int pstk_card_payment_address_postal_code_label = 2131953198;

    public static final int pstk_card_payment_address_state_label = 2131953199;

    public static final int pstk_card_payment_address_street_label = 2131953200;

    public static final int pstk_card_payment_address_street_placeholder = 2131953201;

    public static final int pstk_card_payment_address_title = 2131953202;

    public static final int pstk_card_payment_address_town_city_label = 2131953203;

    public static final int pstk_card_payment_address_zipcode_label = 2131953204;

    public static final int pstk_card_payment_address_zipcode_placeholder = 2131953205;

    public static final int pstk_card_payment_authorize_payment = 2131953206;

    public static final int pstk_card_payment_cancel_transaction = 2131953207;

    public static final int pstk_card_payment_card_cvv_label = 2131953208;

    public static final int pstk_card_payment_card_cvv_placeholder = 2131953209;

    public static final int pstk_card_payment_card_expiry_error = 2131953210;

    public static final int pstk_card_payment_card_expiry_label = 2131953211;

    public static final int pstk_card_payment_card_expiry_placeholder = 2131953212;

    public static final int pstk_card_payment_card_number_error = 2131953213;

    public static final int pstk_card_payment_card_number_label = 2131953214;

    public static final int pstk_card_payment_card_number_placeholder = 2131953215;

    public static final int pstk_card_payment_enter_details_title = 2131953216;

    public static final int pstk_card_payment_error_btn_try_another_card = 2131953217;

    public static final int pstk_card_payment_pin_instruction = 2131953218;

    public static final int pstk_card_payment_test_card_instruction = 2131953219;

    public static final int pstk_card_scheme_amex = 2131953220;

    public static final int pstk_card_scheme_diners = 2131953221;

    public static final int pstk_card_scheme_discover = 2131953222;

    public static final int pstk_card_scheme_jcb = 2131953223;

    public static final int pstk_card_scheme_maestro = 2131953224;

    public static final int pstk_card_scheme_mastercard = 2131953225;

    public static final int pstk_card_scheme_verve = 2131953226;

    public static final int pstk_card_scheme_visa = 2131953227;

    public static final int pstk_checking_transaction_status = 2131953228;

    public static final int pstk_choose_payment_method_title = 2131953229;

    public static final int pstk_clipboard_copy_message = 2131953230;

    public static final int pstk_close_icon = 2131953231;

    public static final int pstk_component_content_description_payment_secured = 2131953232;

    public static final int pstk_component_pay_button_complete_payment = 2131953233;

    public static final int pstk_component_pay_button_pay_amount = 2131953234;

    public static final int pstk_component_paystack_text = 2131953235;

    public static final int pstk_could_not_start_transaction = 2131953236;

    public static final int pstk_date_of_birth_auth_logo = 2131953237;

    public static final int pstk_date_of_birth_day_label = 2131953238;

    public static final int pstk_date_of_birth_day_placeholder = 2131953239;

    public static final int pstk_date_of_birth_month_label = 2131953240;

    public static final int pstk_date_of_birth_title = 2131953241;

    public static final int pstk_date_of_birth_year_label = 2131953242;

    public static final int pstk_date_of_birth_year_placeholder = 2131953243;

    public static final int pstk_declined = 2131953244;

    public static final int pstk_empty_state_charge_types = 2131953245;

    public static final int pstk_error = 2131953246;

    public static final int pstk_from_lipa_steps_back_to_payment = 2131953247;

    public static final int pstk_generic_error_msg = 2131953248;

    public static final int pstk_how_to_lipa_steps = 2131953249;

    public static final int pstk_icon_copy = 2131953250;

    public static final int pstk_kenyan_flag_description = 2131953251;

    public static final int pstk_mpesa_countdown_prefix = 2131953252;

    public static final int pstk_mpesa_offline_amount_label = 2131953253;

    public static final int pstk_mpesa_offline_completed_payment_button_text = 2131953254;

    public static final int pstk_mpesa_offline_instruction = 2131953255;

    public static final int pstk_mpesa_offline_requery_error_message = 2131953256;

    public static final int pstk_mpesa_offline_retry_payment_text = 2131953257;

    public static final int pstk_mpesa_offline_switch_text = 2131953258;

    public static final int pstk_mpesa_offline_with_lipa_instruction = 2131953259;

    public static final int pstk_mpesa_payment_generic_error_message = 2131953260;

    public static final int pstk_mpesa_phone_number_instruction = 2131953261;

    public static final int pstk_mpesa_retry_offline = 2131953262;

    public static final int pstk_mpesa_unreachable_error = 2131953263;

    public static final int pstk_no_supported_payment_channels = 2131953264;

    public static final int pstk_otp = 2131953265;

    public static final int pstk_otp_input_placeholder = 2131953266;

    public static final int pstk_otp_instruction = 2131953267;

    public static final int pstk_otp_resend_countdown_prefix = 2131953268;

    public static final int pstk_paybill_account_number = 2131953269;

    public static final int pstk_paybill_business_number = 2131953270;

    public static final int pstk_payment_action_cancel_text = 2131953271;

    public static final int pstk_payment_cancel_abort = 2131953272;

    public static final int pstk_payment_cancel_no = 2131953273;

    public static final int pstk_payment_cancel_title = 2131953274;

    public static final int pstk_phone_number_auth_form_instruction = 2131953275;

    public static final int pstk_phone_number_input_placeholder = 2131953276;

    public static final int pstk_phone_number_label = 2131953277;

    public static final int pstk_phone_number_placeholder_ke = 2131953278;

    public static final int pstk_resend_otp = 2131953279;

    public static final int pstk_resend_otp_disabled_message = 2131953280;

    public static final int pstk_result_screen_success_subtitle = 2131953281;

    public static final int pstk_result_screen_success_title = 2131953282;

    public static final int pstk_retry_mpesa_payment_with_same_number = 2131953283;

    public static final int pstk_retry_with_test_details = 2131953284;

    public static final int pstk_sample_charge_type_address = 2131953285;

    public static final int pstk_sample_charge_type_birthday = 2131953286;

    public static final int pstk_sample_charge_type_otp = 2131953287;

    public static final int pstk_sample_charge_type_phone = 2131953288;

    public static final int pstk_sample_charge_type_pin = 2131953289;

    public static final int pstk_sample_holder_payment_type = 2131953290;

    public static final int pstk_sample_selected_payment_channel = 2131953291;

    public static final int pstk_send_otp = 2131953292;

    public static final int pstk_success = 2131953293;

    public static final int pstk_supported_charge_types = 2131953294;

    public static final int pstk_switch_to_mpesa_express = 2131953295;

    public static final int pstk_switch_to_mpesa_pay_bill = 2131953296;

    public static final int pstk_test = 2131953297;

    public static final int pstk_transaction_timed_out = 2131953298;

    public static final int pstk_try_mpesa_payment_with_another_number = 2131953299;

    public static final int pstk_unknown = 2131953300;

    public static final int pstk_unsupported_payment_channel = 2131953301;

    public static final int pstk_use_a_test_card = 2131953302;

    public static final int pstk_use_another_card = 2131953303;

    private string() {}
  }

  public static final class style {
    public static final int Theme_BaseSdkTheme = 2132018088;

    public static final int Theme_PaystackSdk = 2132018183;

    public static final int Theme_PaystackSdkAndroid = 2132018184;

    private style() {}
  }
}
