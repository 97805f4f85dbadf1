/*
 * Holds one client testimonial: the name, the image name, the text and the position, each a string
 * set through its own setter. position has a setter but no getter.
 */
package com.evravan.jewelflowpro.models;

public class TestimonialHelper {
    private String client_name;
    private String client_image_name;
    private String testimonial_data;
    private String position;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    /**
     * Returns the image name exactly as it was set; no path or URL is added here.
     */
    public String getClient_image_name() {
        return client_image_name;
    }

    public void setClient_image_name(String client_image_name) {
        this.client_image_name = client_image_name;
    }

    public String getTestimonial_data() {
        return testimonial_data;
    }

    public void setTestimonial_data(String testimonial_data) {
        this.testimonial_data = testimonial_data;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
