package api;

import com.google.gson.annotations.SerializedName;

/**
 * The older program's API envelope: every answer carries its payload under "data" (null for
 * answers without one), and an error answer its text under "message".
 */
public class ApiResponse<T> {

    @SerializedName("data")
    public T data;

    @SerializedName("message")
    public String message;
}
